package com.paypal.android.telcel.common.app;

/**
 * Presenter class for Activities implementing a GUI {@link IGuiView view} interface.
 */
public class GuiPresenter extends BasePresenter implements IGuiView.IGuiPresenter {

	/**
	 * One presenter for all GUI activities.
	 */
	private static GuiPresenter instance = null;
	private IGuiView view;

	public static IGuiView.IGuiPresenter getInstance(IGuiView view) {
		if (instance == null) {
			instance = new GuiPresenter();
		}

		// Each call replaces the view, so the presenter serves the activity that asked last.
		instance.view = view;

		return instance;
	}

	@Override
	protected IGuiView getView() {
		return view;
	}

	/** {@inheritDoc} */
	@Override
	protected void onServiceConnected() {
	}

}
