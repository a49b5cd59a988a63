/*
 * Lets a developer browse, filter and edit configuration flag overrides, and refuses to start
 * unless the app is debuggable. onCreate loads every config entry with its type from the
 * DeveloperRcsOverride singleton, builds the visible name list through updateRcsItems and binds it
 * to a ListView through an ArrayAdapter. Typing in the search view rebuilds the name list and
 * refills the adapter. Tapping a name opens a dialog chosen by the flag's type, and its buttons
 * write the new value back through setValue. The clear button drops all overrides at once.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.ConfigNode;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.DeveloperRcsOverride;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The developer activity to enable user to override RCS flags.
 */
public class DeveloperConfigRcsFlagsActivity extends FoundationBaseActivity {

	private static final DebugLogger L = DebugLogger.getLogger(DeveloperConfigRcsFlagsActivity.class);
	
	/**
	 * Singleton used both to read each flag's type and current value and to write overrides.
	 */
	private DeveloperRcsOverride mDevConfigNode;
	/**
	 * Names currently shown. updateRcsItems swaps in a new list, but the adapter keeps the list it
	 * was built with, so the adapter has to be refilled by hand after each update.
	 */
	private List<String> mRcsItemsInTableView;
	/**
	 * Every config entry, loaded once in onCreate. If it is null, the list stays empty and no edit
	 * dialog opens.
	 */
	private List<ConfigNode.Config> mRcsItems;

	private ListView mListView;
	private ArrayAdapter mRcsItemsAdapter;

	// opens the edit dialog for the clicked RCS flag
	private AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// The position indexes mRcsItemsInTableView. It matches the row tapped only because
			// the query listener refills the adapter from this same list after every update.
			String itemTitle = mRcsItemsInTableView.get(position);
			showRcsSelection(itemTitle);
		}
	};


	protected void onCreate(Bundle savedInstanceState) {

		// Checked before super.onCreate, so the contract is evaluated before any screen setup
		// happens.
		DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Usage of this Activity is only allowed in debug mode !!!");

		super.onCreate(savedInstanceState);
		showActionBar(Integer.valueOf(R.drawable.icon_back_arrow_dark),
				"RCS Flags", false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DeveloperConfigRcsFlagsActivity.this.finish();
					}
				});

		final Button btnClearRcs = (Button) findViewById(R.id.btnClearRcsOverride);
		btnClearRcs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only overrides are dropped; the list shows names alone, so it needs no refresh.
				DeveloperRcsOverride.getInstance().configOverrideClearAll();
			}
		});

		// Empty placeholder so the field is never null when mRcsItems is null, because
		// updateRcsItems then leaves it untouched.
		mRcsItemsInTableView = Collections.emptyList();
		mDevConfigNode = DeveloperRcsOverride.getInstance();
		mRcsItems = DeveloperRcsOverride.debug_getAllConfigKeysWithType();
		// A null query keeps every name.
		updateRcsItems(null);
		// Must follow updateRcsItems so the adapter is built over the filled list.
		initRcsItemListView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.developer_options_menu, menu);

		SearchManager searchManager = (SearchManager) getSystemService(
				Context.SEARCH_SERVICE);
		MenuItem searchMenuItem = menu.findItem(R.id.rcs_search);
				// Below Honeycomb the action view has to be read through MenuItemCompat.
				SearchView searchView =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB? (SearchView) searchMenuItem.getActionView():
			  (SearchView) MenuItemCompat.getActionView(searchMenuItem);

		searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submit is consumed and does nothing, because filtering already happens on every
				// keystroke.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				updateRcsItems(newText);
				// This clears the adapter's own list, which is not the one updateRcsItems just
				// built, and then copies the new names in.
				mRcsItemsAdapter.clear();
                // ArrayAdapter.addAll exists only from Honeycomb, so older platforms add the names
                // one by one.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mRcsItemsAdapter.addAll(mRcsItemsInTableView);
                } else {
                    for (String item : mRcsItemsInTableView) {
                        mRcsItemsAdapter.add(item);
                    }
                }
				mRcsItemsAdapter.notifyDataSetChanged();
				return true;
			}
		});
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.developer_config_rcs_flags;
	}

	/**
	 * Rebuilds the name list from mRcsItems, keeping a name when its lower-cased form contains the
	 * lower-cased query. For example, the query "Pay" keeps "enablePayments". A null or empty
	 * query keeps every name, empty names included; when filtering, empty names are skipped.
	 */
	private void updateRcsItems(@Nullable String searchStr) {
		if (mRcsItems != null) {
			mRcsItemsInTableView = new ArrayList<String>();
			for (ConfigNode.Config config : mRcsItems) {
				String rcs = config.getConfigName();
				if (TextUtils.isEmpty(searchStr)) {
					mRcsItemsInTableView.add(rcs);
				}
				else if (!TextUtils.isEmpty(rcs) && rcs.toLowerCase().contains(searchStr.toLowerCase())) {
					mRcsItemsInTableView.add(rcs);
				}

			}
		}
	}

	private void initRcsItemListView() {
		mListView = (ListView) findViewById(R.id.list_rcs_flags);
		mRcsItemsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, mRcsItemsInTableView);

		mListView.setAdapter(mRcsItemsAdapter);

		mListView.setOnItemClickListener(mMessageClickedHandler);
	}

	private void showRcsSelection(@NonNull final String rcsName) {
		if (mRcsItems != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(rcsName);
			Class<Boolean> booleanType = Boolean.class;
			// The flag's type picks the editor. Boolean is tested first, then the four numeric
			// types, then String.
			Class type = mDevConfigNode.getType(rcsName);
			if (booleanType.isAssignableFrom(type)) {
				L.debug("ConfigType Boolean");
				decorateDialogForBooleanType(builder, rcsName);
			} else if (Integer.class.isAssignableFrom(type)) {
				L.debug("ConfigType Integer");
				// Numeric flags get a text field prefilled with the current value and limited to
				// signed decimal input.
				decorateDialog(builder, rcsName, Integer.toString(mDevConfigNode.getIntValue(rcsName)), true);
			} else if (Long.class.isAssignableFrom(type)) {
				L.debug("ConfigType Long");
				decorateDialog(builder, rcsName, Long.toString(mDevConfigNode.getLongValue(rcsName)), true);
			} else if (Double.class.isAssignableFrom(type)) {
				L.debug("ConfigType Double");
				decorateDialog(builder, rcsName, Double.toString(mDevConfigNode.getDoubleValue(rcsName)), true);
			} else if (Float.class.isAssignableFrom(type)) {
				L.debug("ConfigType Float");
				decorateDialog(builder, rcsName, Float.toString(mDevConfigNode.getFloatValue(rcsName)), true);
			} else if (String.class.isAssignableFrom(type)) {
				L.debug("ConfigType String");
				// String flags accept free text with no key restriction.
				decorateDialog(builder, rcsName, mDevConfigNode.getStringValue(rcsName), false);
			} else {
				L.debug("ConfigType Unknown");
				// Unsupported types only get a message and a Done button, so nothing is written.
				builder.setMessage("Unknown RCS type");
				builder.setPositiveButton(R.string.done_text, null);
			}

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void decorateDialogForBooleanType(@NonNull AlertDialog.Builder builder, @NonNull final String rcsName) {
		// The checked index is 0 when the flag is currently true and 1 otherwise. Tapping an
		// option writes "true" or "false" at once, and Done only closes the dialog.
		final String[] options = { "true", "false" };
		builder.setSingleChoiceItems(options, mDevConfigNode.getBooleanValue(rcsName) ? 0 : 1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDevConfigNode.setValue(rcsName, options[which]);
					}
				});
		builder.setPositiveButton(R.string.done_text, null);
	}

	private void decorateDialog(@NonNull AlertDialog.Builder builder, @NonNull final String rcsName, @NonNull String valueAsString, boolean isNumber) {
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setText(valueAsString);
		// setTextAlignment exists only from API 17.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}
		if (isNumber) {
			// The DigitsKeyListener accepts the digits 0-9, a leading sign and a decimal point.
			input.setKeyListener(DigitsKeyListener.getInstance(true, true));
		}
		builder.setView(input);

		builder.setPositiveButton(R.string.done_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The raw text is written, which may be empty, since the key listener limits
				// characters but not content. Cancel writes nothing.
				String changedValue = input.getText().toString();
				mDevConfigNode.setValue(rcsName, changedValue);
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
	}

}
