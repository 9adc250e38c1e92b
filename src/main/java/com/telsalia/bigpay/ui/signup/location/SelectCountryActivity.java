/*
 * Lets the user pick a country from a searchable list and returns it to the calling activity as a
 * result. The presenter is attached in onStart and given the flow read from the intent; this
 * activity implements showProgress and showCountries for it. CountryAdapter keeps the full list
 * and a filtered copy. The search field in the options menu runs CountryFilter, whose result
 * replaces the filtered copy and toggles a no-results view. Tapping a row sets RESULT_OK with the
 * country's name and ISO code, finishes, and stores the country in a static field so a later list
 * can scroll to it.
 */
package com.telsalia.bigpay.ui.signup.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telsalia.bigpay.R;
import com.telsalia.bigpay.model.network.models.Country;
import com.telsalia.bigpay.widgets.AnalyticsClickListener;
import com.telsalia.bigpay.widgets.TypefaceManager;

import di.ActivityComponent;

import analytics.AnalyticsScreen2;

import base.BaseActivity2;
import base.BaseActivity3;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pv.ImageLoader;
import pv.KeyboardUtils;

public class SelectCountryActivity extends BaseActivity3 implements SelectCountryViewCallbacks {

  @javax.inject.Inject TypefaceManager textStyler;
  @javax.inject.Inject SelectCountryPresenter presenter;
  /**
   * Stays SIGNUP_FLOW when the intent carries no flow extra.
   */
  private Flow flow = Flow.SIGNUP_FLOW;
  /**
   * Static, so the last picked country outlives this activity, and showCountries in a later
   * instance scrolls to it.
   */
  private static Country selectedCountry;

  private View progressView;
  private SearchView searchView;
  private RecyclerView recyclerView;
  private CountryAdapter adapter;

  public enum Flow {
    SERVER_SELECT_FLOW, LOGIN_FLOW, SIGNUP_FLOW, CHANGE_NUMBER_FLOW
  }

  private void initFlow() {
    // This literal equals Key_Flow, the key used by the three launchers.
    if (getIntent().hasExtra("Key Flow")) {
      flow = (Flow) getIntent().getSerializableExtra("Key Flow");
    }
    // The presenter is told the flow even when the default is kept.
    presenter.setFlow(flow);
  }

  private void setupSearch(MenuItem menuItem) {
    searchView = (SearchView) menuItem.getActionView();
    searchView.setQueryHint(getString(R.string.search_country));
    AppCompatImageView closeButton =
        (AppCompatImageView) searchView.findViewById(R.id.search_close_btn);
    closeButton.setImageResource(R.drawable.ic_clear_search_light);
    SearchView.SearchAutoComplete textView =
        (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
    if (textView != null) {
      textView.setTypeface(textStyler.getTypeface(1));
      textView.setTextColor(getResources().getColor(R.color.gunmetal_4B4F56));
      textView.setHintTextColor(getResources().getColor(R.color.cool_grey_90949C));
    }
    // Typing and submitting both filter the adapter; returning false lets SearchView also run its
    // default action.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextChange(String newText) {
        // adapter is never null here, because setupList creates it in onCreate, before the menu
        // and this listener are built.
        adapter.getFilter().filter(newText);
        return false;
      }

      @Override public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        return false;
      }
    });
  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_light);
    }
    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
    // scroll | enter always | snap
    params.d(21);
  }

  private void setupList() {
    progressView = findViewById(R.id.countries_progress);
    recyclerView = (RecyclerView) findViewById(R.id.countries_recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new CountryAdapter();
    recyclerView.setAdapter(adapter);
    // An AnalyticsClickListener tagged COUNTRIES is registered as a scroll listener on the list.
    recyclerView.addOnScrollListener(new AnalyticsClickListener(getAnalyticsTracker(), AnalyticsScreen2.COUNTRIES));
  }

  private final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      implements Filterable {
    /**
     * countries holds everything the presenter sent, while filteredCountries holds what the list
     * shows.
     */
    List<Country> countries = new LinkedList<>();
    List<Country> filteredCountries = new LinkedList<>();

    /**
     * Compares names ignoring case and returns the position in the full list. It returns 0 when no
     * name matches, so an unknown country scrolls the list to the top.
     */
    int indexOfCountry(Country country) {
      for (int i = 0; i < countries.size(); i++) {
        if (countries.get(i).getCountryName().equalsIgnoreCase(country.getCountryName())) {
          return i;
        }
      }
      return 0;
    }

    /**
     * Both lists are reset to the new data, so any filter in effect is dropped until the filter
     * runs again.
     */
    void setCountries(List<? extends Country> countries) {
      this.countries.clear();
      this.filteredCountries.clear();
      this.countries.addAll(countries);
      this.filteredCountries.addAll(countries);
      notifyDataSetChanged();
    }

    /**
     * Returns a new CountryFilter on each call; each one reads the current full list.
     */
    @Override public Filter getFilter() {
      return new CountryFilter();
    }

    @Override public int getItemCount() {
      return filteredCountries.isEmpty() ? 0 : filteredCountries.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Country country = filteredCountries.get(position);
      // The cast holds because onCreateViewHolder only ever creates CountryViewHolder.
      CountryViewHolder countryViewHolder = (SelectCountryActivity.CountryViewHolder) holder;
      countryViewHolder.bind(country);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.country_item, parent, false);
      SelectCountryActivity.CountryViewHolder viewHolder =
          new SelectCountryActivity.CountryViewHolder(view);
      return viewHolder;
    }

    private class CountryFilter extends Filter {

      /**
       * A country matches when its lower-cased name contains the query or its ISO code equals the
       * query ignoring case. For example, the query ind matches India and Indonesia by name, and
       * the query sg matches a country with ISO code SG even if sg is not in its name.
       */
      private boolean matches(String query, Country filter) {
        return filter.getCountryName()
            .toLowerCase(Locale.getDefault())
            .contains(query.toLowerCase(Locale.getDefault()))
            || filter.getIsoCode()
            .toLowerCase(Locale.getDefault())
            .equalsIgnoreCase(query.toLowerCase(Locale.getDefault()));
      }

      /**
       * Android's Filter runs this on a worker thread and publishResults on the main thread. An
       * empty query returns a copy of the whole list, so an empty query over 200 countries gives a
       * count of 200.
       */
      @Override protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint.toString().toLowerCase(Locale.getDefault());
        FilterResults filterResults = new FilterResults();
        if (TextUtils.isEmpty(query)) {
          filterResults.values = new LinkedList<>(countries);
          filterResults.count = countries.size();
          return filterResults;
        }
        List<Country> filtered = new LinkedList<>();
        for (Country item : countries) {
          if (matches(query, item)) {
            filtered.add(item);
          }
        }
        filterResults.count = filtered.size();
        filterResults.values = filtered;
        return filterResults;
      }

      @Override protected void publishResults(CharSequence constraint, FilterResults results) {
        // Both branches of performFiltering put a LinkedList into values, so the cast holds.
        filteredCountries = (LinkedList<Country>) results.values;
        notifyDataSetChanged();
        // The no-results view is shown only when the filter found nothing.
        View view = findViewById(R.id.activity_select_country_no_results);
        view.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
      }
    }
  }

  private final class CountryViewHolder extends RecyclerView.ViewHolder {
    AppCompatImageView flagView;
    TextView titleView;

    CountryViewHolder(View itemView) {
      super(itemView);
      flagView = itemView.findViewById(R.id.ivFlag);
      titleView = itemView.findViewById(R.id.tvCountryTitle);
    }

    void bind(Country country) {
      titleView.setText(country.getCountryName());
      ImageLoader.loadImage(flagView, country.getIsoCode(), "flags/");
      // The listener is set again on every bind, so a recycled row reports the country it
      // currently shows.
      itemView.setOnClickListener(v -> onCountrySelected(country, v));
    }

    private void onCountrySelected(Country country, View v) {
      Intent data = new Intent();
      // The caller reads the name under location_extra and the ISO code under location_iso_extra.
      data.putExtra("location_extra", country.getCountryName());
      data.putExtra("location_iso_extra", country.getIsoCode());
      setResult(RESULT_OK, data);
      // Only the server-select flow hides the keyboard from the search field before finishing.
      if (flow == Flow.SERVER_SELECT_FLOW) {
        KeyboardUtils.hideKeyboard(searchView);
      }
      finish();
      // finish() does not end this method, so the country is still recorded after the finish
      // request.
      selectedCountry = country;
    }
  }

  /**
   * Each launcher starts this screen for a result, with its flow stored under Key_Flow. The
   * caller's requestCode comes back together with the picked country.
   */
  public static void launchForSignUp(android.app.Activity activity, int requestCode) {
    Intent intent = new Intent(activity, SelectCountryActivity.class);
    intent.putExtra(Key_Flow, Flow.SIGNUP_FLOW);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void launchForLogin(android.app.Activity activity, int requestCode) {
    Intent intent = new Intent(activity, SelectCountryActivity.class);
    intent.putExtra(Key_Flow, Flow.LOGIN_FLOW);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void launchForServerSelect(android.app.Activity activity, int requestCode) {
    Intent intent = new Intent(activity, SelectCountryActivity.class);
    intent.putExtra(Key_Flow, Flow.SERVER_SELECT_FLOW);
    activity.startActivityForResult(intent, requestCode);
  }

  private static final java.lang.String Key_Flow = "Key Flow";

  @Override protected boolean isFeatureEnabled() {
    return false;
  }

  @Override protected void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public void showCountries(List<? extends Country> countries) {
    adapter.setCountries(countries);
    // Outside the server-select flow, the list is moved to the country picked last time, using the
    // full-list index from indexOfCountry.
    if (flow != Flow.SERVER_SELECT_FLOW) {
      if (selectedCountry != null) {
        int currentCountryIndex = adapter.indexOfCountry(selectedCountry);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).B1(currentCountryIndex);
      }
    }
    if (searchView != null && searchView.L()) {
      searchView.setIconified(false);
    }
  }

  @Override public String getScreenName() {
    return "Select Country";
  }

  @Override public void showProgress(boolean show) {
    // When show is true the progress view goes to showView and the list to hideView; when it is
    // false the two swap.
    KeyboardUtils.showView(show ? progressView : recyclerView);
    KeyboardUtils.hideView(show ? recyclerView : progressView);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupToolbar and setupList run here, before the options menu is created, so adapter already
    // exists when setupSearch wires the query listener.
    setContentView(R.layout.activity_select_country);
    setupToolbar();
    setupList();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The search item comes from the faq_search menu, and setupSearch turns its action view into
    // the country search.
    getMenuInflater().inflate(R.menu.faq_search, menu);
    MenuItem menuItem = menu.findItem(R.id.faq_search);
    setupSearch(menuItem);
    if (searchView.L() && adapter.getItemCount() > 0) {
      searchView.setIconified(false);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override protected void onResume() {
    super.onResume();
    // searchView stays null until onCreateOptionsMenu has run. When the field holds text, the
    // filter runs again so the rows match the query.
    if (searchView != null) {
      if (!TextUtils.isEmpty(searchView.getQuery())) {
        adapter.getFilter().filter(searchView.getQuery());
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    presenter.attachView(this);
    // Runs after attachView on every start, so the presenter receives the flow each time the
    // screen becomes visible.
    initFlow();
  }

  @Override protected void onStop() {
    // The presenter is detached before super.onStop, the reverse of the order used in onStart.
    presenter.detachView(this);
    super.onStop();
  }
}
