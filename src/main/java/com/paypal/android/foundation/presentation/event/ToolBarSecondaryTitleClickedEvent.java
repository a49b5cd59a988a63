package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the tool bar's secondary title is clicked.
 */
public class ToolBarSecondaryTitleClickedEvent extends Event {
}
