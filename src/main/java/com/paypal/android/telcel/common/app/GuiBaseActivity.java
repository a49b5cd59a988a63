package com.paypal.android.telcel.common.app;

/**
 * Basic Activity class that can be extended by a GUI Activity that implements a {@link IGuiView view} interface.
 */
public class GuiBaseActivity extends AbstractBaseActivity implements IGuiView {

	/** {@inheritDoc} */
	@Override
	protected IGuiPresenter getPresenter() {
		// Shared presenter; each call rebinds it to this activity.
		return GuiPresenter.getInstance(this);
	}

}
