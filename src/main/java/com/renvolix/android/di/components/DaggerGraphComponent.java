/*
 * Implements GraphComponent by pulling user-level objects out of a UserComponent and building
 * graph proxies over a WebView from GraphModule. Builder requires a UserComponent and defaults
 * GraphModule; build calls the constructor, which runs initialize once to set every provider and
 * injector. Each UserComponent-backed provider is an anonymous Factory that calls the matching
 * UserComponent method on every get and rejects a null result. None of the providers is wrapped in
 * DoubleCheck, so no instance is cached here; each proxy accessor builds a new proxy through its
 * factory.
 */
package com.renvolix.android.di.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.renvolix.android.MainApplication;
import com.renvolix.android.activities.main.HeartRateGraphActivity;
import com.renvolix.android.activities.main.HeartRateGraphActivity_MembersInjector;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.di.modules.GraphModule;
import com.renvolix.android.di.modules.GraphModule_ProvideWebViewFactory;
import com.renvolix.android.fragments.main.DayDetailFragment;
import com.renvolix.android.fragments.main.DayDetailFragmentOld;
import com.renvolix.android.fragments.main.DayDetailFragmentOld_MembersInjector;
import com.renvolix.android.fragments.main.DayDetailFragment_MembersInjector;
import com.renvolix.android.fragments.main.HomeFragment;
import com.renvolix.android.fragments.main.HomeFragmentOld;
import com.renvolix.android.fragments.main.HomeFragmentOld_MembersInjector;
import com.renvolix.android.views.graphing.DayDetailGraphProxy;
import com.renvolix.android.views.graphing.DayDetailGraphProxy_Factory;
import com.renvolix.android.views.graphing.HomeGraphProxy;
import com.renvolix.android.views.graphing.HomeGraphProxy_Factory;
import com.renvolix.android.views.graphing.SleepGraphProxy;
import com.renvolix.android.views.graphing.SleepGraphProxy_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGraphComponent implements GraphComponent {
  private Provider<MainApplication> applicationProvider;

  /**
   * Every field backed by the UserComponent delegates to it on each get, so caching, if any,
   * happens in the UserComponent, not here.
   */
  private Provider<Datastore> datastoreProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<PaiManager> paiManagerProvider;

  private MembersInjector<HomeFragmentOld> homeFragmentOldMembersInjector;

  private Provider<RealmStore> realmStoreProvider;

  private MembersInjector<DayDetailFragmentOld> dayDetailFragmentOldMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<WebView> provideWebViewProvider;

  private Provider<DayDetailGraphProxy> dayDetailGraphProxyProvider;

  private Provider<SleepGraphProxy> sleepGraphProxyProvider;

  private MembersInjector<DayDetailFragment> dayDetailFragmentMembersInjector;

  private MembersInjector<HeartRateGraphActivity> heartRateGraphActivityMembersInjector;

  private Provider<HomeGraphProxy> homeGraphProxyProvider;

  private DaggerGraphComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The anonymous factory copies builder.userComponent into its own final field, so later gets
    // do not depend on the Builder.
    this.applicationProvider =
        new Factory<MainApplication>() {
          private final UserComponent userComponent = builder.userComponent;

          @Override
          public MainApplication get() {
            // checkNotNull with a message throws if the UserComponent returns null, because this
            // method is not marked @Nullable.
            return Preconditions.checkNotNull(
                userComponent.application(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.datastoreProvider =
        new Factory<Datastore>() {
          private final UserComponent userComponent = builder.userComponent;

          @Override
          public Datastore get() {
            return Preconditions.checkNotNull(
                userComponent.datastore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.sharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final UserComponent userComponent = builder.userComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                userComponent.sharedPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.paiManagerProvider =
        new Factory<PaiManager>() {
          private final UserComponent userComponent = builder.userComponent;

          @Override
          public PaiManager get() {
            return Preconditions.checkNotNull(
                userComponent.paiManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // HomeFragmentOld gets the application, datastore, shared preferences and PaiManager, all
    // forwarded from the UserComponent.
    this.homeFragmentOldMembersInjector =
        HomeFragmentOld_MembersInjector.create(
            applicationProvider,
            datastoreProvider,
            sharedPreferencesProvider,
            paiManagerProvider);

    this.realmStoreProvider =
        new Factory<RealmStore>() {
          private final UserComponent userComponent = builder.userComponent;

          @Override
          public RealmStore get() {
            return Preconditions.checkNotNull(
                userComponent.realmStore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DayDetailFragmentOld's injector takes datastore, realm store, PaiManager and preferences in
    // that argument order.
    this.dayDetailFragmentOldMembersInjector =
        DayDetailFragmentOld_MembersInjector.create(
            datastoreProvider, realmStoreProvider, paiManagerProvider, sharedPreferencesProvider);

    // The Context provider is created just before the WebView provider, because the WebView
    // factory takes it.
    this.contextProvider =
        new Factory<Context>() {
          private final UserComponent userComponent = builder.userComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                userComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The WebView comes from GraphModule, using the Context that the UserComponent supplies.
    this.provideWebViewProvider =
        GraphModule_ProvideWebViewFactory.create(builder.graphModule, contextProvider);

    // The noOp members injector means the proxy gets no field injection; its only input is the
    // WebView provider passed to the factory.
    this.dayDetailGraphProxyProvider =
        DayDetailGraphProxy_Factory.create(MembersInjectors.<DayDetailGraphProxy>noOp(), provideWebViewProvider);

    this.sleepGraphProxyProvider =
        SleepGraphProxy_Factory.create(MembersInjectors.<SleepGraphProxy>noOp(), provideWebViewProvider);

    // DayDetailFragment receives proxy providers rather than proxies, so each get on them builds a
    // fresh proxy.
    this.dayDetailFragmentMembersInjector =
        DayDetailFragment_MembersInjector.create(dayDetailGraphProxyProvider, sleepGraphProxyProvider);

    // HeartRateGraphActivity takes the realm store and PaiManager straight from the
    // UserComponent-backed providers.
    this.heartRateGraphActivityMembersInjector =
        HeartRateGraphActivity_MembersInjector.create(realmStoreProvider, paiManagerProvider);

    // Assigned last because only homeGraphView reads it.
    this.homeGraphProxyProvider =
        HomeGraphProxy_Factory.create(MembersInjectors.<HomeGraphProxy>noOp(), provideWebViewProvider);
  }

  @Override
  public void inject(HomeFragmentOld fragment) {
    homeFragmentOldMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HomeFragment fragment) {
    // HomeFragment is injected with a noOp injector, so this call sets no fields on the fragment.
    MembersInjectors.<HomeFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(DayDetailFragmentOld fragment) {
    dayDetailFragmentOldMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DayDetailFragment dayDetailFragment) {
    dayDetailFragmentMembersInjector.injectMembers(dayDetailFragment);
  }

  @Override
  public void inject(HeartRateGraphActivity activity) {
    heartRateGraphActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public HomeGraphProxy homeGraphView() {
    // The factory is unscoped, so each call returns a new HomeGraphProxy; callers that need one
    // instance must keep it themselves.
    return homeGraphProxyProvider.get();
  }

  @Override
  public DayDetailGraphProxy dayDetailGraphView() {
    return dayDetailGraphProxyProvider.get();
  }

  @Override
  public SleepGraphProxy sleepGraphView() {
    return sleepGraphProxyProvider.get();
  }

  public static final class Builder {
    private GraphModule graphModule;

    private UserComponent userComponent;

    private Builder() {}

    /**
     * GraphModule has no required input and is defaulted. The UserComponent is mandatory:
     * builder().build() without it throws IllegalStateException.
     */
    public GraphComponent build() {
      if (graphModule == null) {
        this.graphModule = new GraphModule();
      }
      if (userComponent == null) {
        throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGraphComponent(this);
    }

    public Builder graphModule(GraphModule graphModule) {
      this.graphModule = Preconditions.checkNotNull(graphModule);
      return this;
    }

    /**
     * checkNotNull rejects a null component at once; calling this setter again replaces the
     * earlier component.
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }
  }
}
