/*
 * Builds and wires the object graph for a messaging feature: Builder.create checks thirteen
 * caller-supplied inputs and hands them to MessagingComponentImpl, whose initialize method chains
 * Provider fields so that each is built from providers created above it. The root then hands out
 * six kinds of child factory (view model, extension sheet, activity scope, image viewer, activity
 * and messaging activity), each bound to the same root. Each child keeps per-screen inputs such as
 * an AppCompatActivity, a SavedStateRegistryOwner and a Bundle, and implements inject by calling
 * static inject methods on the target. Children read the root's plain fields and provider fields
 * directly, so the root must be fully constructed before any factory is asked for a child.
 */
package messaging.di;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.savedstate.SavedStateRegistryOwner;

import inject.Checks;
import inject.DoubleCheck;
import inject.InstanceFactory;
import inject.Lazy;
import inject.Provider;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import messaging.activity.MessagingActivityInjector;
import messaging.session.MessagingViewModelFactory;
import messaging.analytics.AnalyticsProcessor;
import messaging.analytics.AnalyticsProcessorFactory_Factory;
import messaging.api.ApiModule;
import messaging.api.ApiProvider;
import messaging.api.ApiProviderFactory_Factory;
import messaging.api.CallAdapterFactoryProvider_Factory;
import messaging.api.OkHttpProvider_Factory;
import messaging.api.RetrofitFactory_Factory;
import lorlavex.AuthenticationDelegateProvider;
import messaging.config.ClientConfig;
import messaging.conversation.ConversationFragment;
import messaging.conversation.ConversationFragmentInjector;
import messaging.conversation.ConversationViewModel;
import messaging.conversation.ImageViewerInjector;
import messaging.conversation.ImageViewerModule;
import app.conversation.render.MessageItemMapper;
import messaging.conversation.MessageListRenderer;
import messaging.conversation.MessageRenderer;
import messaging.conversation.MessageStatusFormatter;
import app.conversation.render.MessageTimestampFormatter;
import app.chat.state.ConversationExtensionPresenter;
import app.chat.state.ConversationExtensionSheet;
import messaging.conversationextension.ConversationExtensionSheetInjectorModule;
import messaging.conversations.ConversationEntryPointHandlerFactory_Factory;
import messaging.conversations.ConversationNotifier;
import messaging.conversations.ConversationState;
import messaging.conversations.ConversationTitleProvider;
import messaging.conversations.MessagingEntryPointHandler;
import messaging.dispatchers.BackgroundDispatcher_Factory;
import messaging.dispatchers.DefaultDispatcherProvider_Factory;
import messaging.dispatchers.DispatcherModule;
import messaging.dispatchers.DispatchersFactory_Factory;
import messaging.dispatchers.IoDispatcher_Factory;
import messaging.eventdispatch.MessagingEventDispatcher;
import messaging.eventdispatch.MessagingEventDispatcherFactory_Factory;
import messaging.events.MessagingEvent;
import app.conversation.sheet.ConversationExtensionPresenterProvider;
import app.conversation.sheet.ConversationExtensionSheetInjector;
import messaging.extension.ConversationExtensionSheetPresenterFactory_Factory_Factory;
import messaging.fieldservice.FieldModule;
import messaging.fieldservice.FieldServiceFactory;
import messaging.guidekit.GuideKit;
import messaging.list.MessagingFragment;
import messaging.list.MessagingFragmentInjector;
import messaging.list.MessagingFragmentPresenter;
import messaging.listdata.ConversationsListDataSource;
import messaging.listdata.ConversationsListFactory;
import messaging.listdata.ConversationsListFactory_Factory;
import messaging.listdata.ConversationsListModule_MessagingEntryPointHandlerFactory;
import conversationlist.ConversationsListRepository;
import messaging.listdata.ConversationsListRepositoryFactory_Factory;
import messaging.listdi.ActivityComponent;
import messaging.listdi.ActivityComponentBuilder;
import messaging.listdi.ActivityFactory_Factory;
import messaging.listdi.ActivityModule;
import messaging.listdi.ActivityProviderFactory_Factory;
import messaging.listdi.MessagingFragmentPresenterFactory_Factory;
import messaging.liststorage.AccessLevelBuilder_Factory;
import conversationslist.storage.ConversationsListJsonSerializer;
import messaging.liststorage.ConversationsListJsonSerializerFactory_Factory;
import messaging.liststorage.ConversationsListLocalStorage;
import messaging.liststorage.ConversationsListLocalStorageFactory_Factory;
import messaging.liststorage.ConversationsListStorage;
import messaging.locale.Locale2;
import messaging.locale.Locale2_Factory;
import messaging.logger.Logger;
import messaging.logging.LoggerProvider;
import messaging.navigation.FragmentManagerFactory;
import messaging.navigation.FragmentManagerModule;
import messaging.screen.ActivityScopeComponent;
import messaging.screen.ActivityScopeHelper;
import messaging.screen.ActivityScopeModule;
import messaging.screen.ConversationNotifierFactory;
import messaging.screen.ConversationViewModelFactory;
import messaging.screen.ImageViewerComponent;
import messaging.screen.ImageViewerModuleFactory;
import messaging.screen.MessageItemMapperFactory;
import messaging.screen.MessageStatusFormatterFactory;
import messaging.screen.MessageTimestampFormatterFactory;
import messaging.sdk.SdkConfig;
import messaging.cache.JsonSerializer;
import messaging.serialization.JsonSerializerFactory_Factory;
import messaging.serialization.MessagingCache;
import messaging.settings.ConfigValue;
import messaging.settings.MessagingSettings;
import messaging.storage.KeyValueStorage;
import messaging.storage.StorageSerializer;
import messaging.validation.ApiService;
import messaging.validation.ConversationFieldManager;
import messaging.validation.FieldRepo;
import messaging.validation.FieldRepoFactory;
import messaging.viewmodel.ViewModelComponent;
import messaging.viewmodel.ViewModelFactoryModule;
import messaging.viewmodel.ViewModelFactoryProvider_Factory;
import messaging.viewmodel.ViewModelModule;
import messaging.viewmodel.ViewModelPresenterFactory_Factory_Factory;
import messaging.webview.ChatWebView;
import messaging.webview.ChatWebViewInjector;
import messaging.webview.ChatWebViewState;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity;
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity;
import zendesk.messaging.android.internal.messagingscreen.MessagingScreen;
import zendesk.messaging.android.internal.messagingscreen.MessagingScreenLauncher;
import zendesk.messaging.android.internal.validation.ConversationFieldService;

/**
 * Raw types are needed for the casts of instance providers to Lazy in the root's initialize and of
 * the local-storage provider to Provider in ActivityComponentImpl.initialize, and this annotation
 * keeps those casts from raising unchecked warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMessagingComponent {

  // A new Builder is returned on every call, and it holds no state, so callers can keep or discard
  // it freely; create is the only way to obtain a MessagingComponent from this class.
  public static MessagingComponent.Factory builder() {
    return new Builder();
  }

  // Stateless factory for the root component; everything the graph needs arrives through create's
  // parameters, and the module objects are built here rather than supplied by the caller.
  private static final class Builder implements MessagingComponent.Factory {
    @Override
    public MessagingComponent create(Context context, ClientConfig clientConfig, String applicationId,
        MessagingSettings messagingSettings, AuthenticationDelegateProvider authenticationDelegateProvider,
        Function1<? super MessagingEvent, Unit> eventListener,
        CoroutineScope coroutineScope, ConfigValue firstConfigValue, ConfigValue secondConfigValue,
        LoggerProvider loggerProvider, Function0<? extends Date> currentDate, Function0<String> stringSupplier,
        SdkConfig sdkConfig) {
      // All thirteen parameters pass through Checks.checkNotNull before any module or component
      // object is created, so the root is built only after every check has returned.
      Checks.checkNotNull(context);
      Checks.checkNotNull(clientConfig);
      Checks.checkNotNull(applicationId);
      Checks.checkNotNull(messagingSettings);
      Checks.checkNotNull(authenticationDelegateProvider);
      Checks.checkNotNull(eventListener);
      Checks.checkNotNull(coroutineScope);
      Checks.checkNotNull(firstConfigValue);
      Checks.checkNotNull(secondConfigValue);
      Checks.checkNotNull(loggerProvider);
      Checks.checkNotNull(currentDate);
      Checks.checkNotNull(stringSupplier);
      Checks.checkNotNull(sdkConfig);
      // Each call builds a fresh set of module objects, so two root components never share a
      // module. The argument order must match the MessagingComponentImpl constructor exactly:
      // several neighbours share a type (firstConfigValue and secondConfigValue are both
      // ConfigValue, and two Function0 values sit side by side), so a swap would compile and
      // silently exchange the values.
      return new MessagingComponentImpl(new MessagingModule(), new ApiModule(), new FieldModule(), new DispatcherModule(), new ViewModelModule(), new NetworkModule(), new ViewModelFactoryModule(), new SdkModule(), context, clientConfig, applicationId, messagingSettings, authenticationDelegateProvider, eventListener, coroutineScope, firstConfigValue, secondConfigValue, loggerProvider, currentDate, stringSupplier, sdkConfig);
    }
  }

  // Per-sheet injector that keeps the presenter provider, the registry owner and the bundle it was
  // created with, and fills a ConversationExtensionSheet from those plus values read from the root
  // component.
  private static final class ConversationExtensionSheetInjectorImpl implements ConversationExtensionSheetInjector {
    private final MessagingComponentImpl messagingComponentImpl;

    private final ConversationExtensionSheetInjectorImpl conversationExtensionSheetInjectorImpl;

    /**
     * A new ConversationExtensionPresenterProvider is created by the factory for every injector,
     * so this object is never shared between sheets.
     */
    private final ConversationExtensionPresenterProvider conversationExtensionPresenterProvider;

    private final SavedStateRegistryOwner savedStateRegistryOwner;

    /**
     * The bundle is not null-checked by the factory, so null can arrive here and is passed on
     * unchanged to the presenter factory.
     */
    private final Bundle bundle;

    private ConversationExtensionSheetInjectorImpl(MessagingComponentImpl messagingComponentImpl,
        ConversationExtensionPresenterProvider conversationExtensionPresenterProvider,
        SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      conversationExtensionSheetInjectorImpl = this;

      this.messagingComponentImpl = messagingComponentImpl;

      this.conversationExtensionPresenterProvider = conversationExtensionPresenterProvider;

      this.savedStateRegistryOwner = savedStateRegistryOwner;

      this.bundle = bundle;

    }

    @Override
    public void inject(ConversationExtensionSheet sheet) {
      injectConversationExtensionSheet(sheet);
    }

    /**
     * A new presenter is built on every call, combining this injector's provider, owner and bundle
     * with the root's analytics processor obtained through analyticsProcessorProvider.get().
     */
    private ConversationExtensionPresenter conversationExtensionPresenter() {
      return ConversationExtensionSheetPresenterFactory_Factory_Factory.provide(conversationExtensionPresenterProvider, savedStateRegistryOwner, bundle, messagingComponentImpl.analyticsProcessorProvider.get());
    }

    /**
     * The presenter is injected first, then four values taken straight from the root's fields;
     * each inject call builds its own presenter, so injecting the same sheet twice replaces its
     * presenter with a new one.
     */
    private ConversationExtensionSheet injectConversationExtensionSheet(ConversationExtensionSheet sheet) {
      ConversationExtensionSheetInjectorModule.injectPresenter(sheet, conversationExtensionPresenter());

      ConversationExtensionSheetInjectorModule.injectEntryPointHelper(sheet, messagingComponentImpl.secondConfigValue);

      ConversationExtensionSheetInjectorModule.injectLoggerProvider(sheet, messagingComponentImpl.firstConfigValue);

      ConversationExtensionSheetInjectorModule.injectKeyValueStorage(sheet, messagingComponentImpl.messagingSettings);

      ConversationExtensionSheetInjectorModule.injectApiProvider(sheet, messagingComponentImpl.loggerProvider);

      return sheet;
    }
  }

  // Builds MessagingActivityInjectorImpl for one activity; it does not create the activity's child
  // objects itself but passes fresh module objects to the injector.
  private static final class MessagingComponentFactory implements MessagingActivityComponent.Factory {
    private final MessagingComponentImpl messagingComponentImpl;

    private MessagingComponentFactory(MessagingComponentImpl messagingComponentImpl) {
      this.messagingComponentImpl = messagingComponentImpl;
    }

    @Override
    public MessagingActivityComponent create(AppCompatActivity activity,
        SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      // The activity and the registry owner are checked, but the bundle is not, so a null bundle
      // is passed through to the view-model factory.
      Checks.checkNotNull(activity);
      Checks.checkNotNull(savedStateRegistryOwner);
      // A new MessagingActivityModule and FragmentManagerModule are created for each activity, so
      // module state is never shared across activities.
      return new MessagingActivityInjectorImpl(messagingComponentImpl, new MessagingActivityModule(), new FragmentManagerModule(), activity, savedStateRegistryOwner, bundle);
    }
  }

  // Factory for the web-view component; it needs only a registry owner and a bundle, with no
  // activity.
  private static final class ViewModelComponentFactory implements ViewModelComponent.Factory {
    private final MessagingComponentImpl messagingComponentImpl;

    private ViewModelComponentFactory(MessagingComponentImpl messagingComponentImpl) {
      this.messagingComponentImpl = messagingComponentImpl;
    }

    @Override
    public ViewModelComponent create(SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      // Only the owner is checked here; the bundle may be null and is stored as is by
      // ViewModelComponentImpl.
      Checks.checkNotNull(savedStateRegistryOwner);
      return new ViewModelComponentImpl(messagingComponentImpl, savedStateRegistryOwner, bundle);
    }
  }

  // Factory for extension-sheet injectors, bound to one root component.
  private static final class ConversationExtensionSheetInjectorFactory implements ConversationExtensionSheetInjector.Factory {
    private final MessagingComponentImpl messagingComponentImpl;

    private ConversationExtensionSheetInjectorFactory(MessagingComponentImpl messagingComponentImpl) {
      this.messagingComponentImpl = messagingComponentImpl;
    }

    @Override
    public ConversationExtensionSheetInjector create(SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      Checks.checkNotNull(savedStateRegistryOwner);
      // The presenter provider is created inside this call, so each sheet injector owns its own
      // provider instead of sharing one held by the root.
      return new ConversationExtensionSheetInjectorImpl(messagingComponentImpl, new ConversationExtensionPresenterProvider(), savedStateRegistryOwner, bundle);
    }
  }

  // Injector for ImageViewerActivity; it builds the image viewer's view-model factory from its own
  // ActivityScopeModule, owner and bundle, and copies the other dependencies from the root.
  private static final class ImageViewerInjectorImpl implements ImageViewerComponent {
    private final MessagingComponentImpl messagingComponentImpl;

    private final ActivityScopeModule activityScopeModule;

    private final SavedStateRegistryOwner savedStateRegistryOwner;

    private final ImageViewerInjectorImpl imageViewerInjectorImpl;

    private final Bundle bundle;

    private ImageViewerInjectorImpl(MessagingComponentImpl messagingComponentImpl,
        ActivityScopeModule activityScopeModule, AppCompatActivity activity,
        SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      imageViewerInjectorImpl = this;

      this.messagingComponentImpl = messagingComponentImpl;

      this.activityScopeModule = activityScopeModule;

      this.savedStateRegistryOwner = savedStateRegistryOwner;

      this.bundle = bundle;

    }

    @Override
    public void inject(ImageViewerActivity activity) {
      injectImageViewerActivity(activity);
    }

    /**
     * Each call asks ImageViewerModuleFactory for a new ImageViewerModule from the stored module,
     * owner and bundle; nothing is cached in this component.
     */
    private ImageViewerModule imageViewerModule() {
      return ImageViewerModuleFactory.provide(activityScopeModule, savedStateRegistryOwner, bundle);
    }

    /**
     * The view-model factory is injected first, then four values read directly from the root's
     * fields, with no provider lookups involved.
     */
    private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity activity) {
      ImageViewerInjector.injectViewModelFactory(activity, imageViewerModule());

      ImageViewerInjector.injectMessagingSettings(activity, messagingComponentImpl.messagingSettings);

      ImageViewerInjector.injectSecondConfigValue(activity, messagingComponentImpl.secondConfigValue);

      ImageViewerInjector.injectFirstConfigValue(activity, messagingComponentImpl.firstConfigValue);

      ImageViewerInjector.injectLoggerProvider(activity, messagingComponentImpl.loggerProvider);

      return activity;
    }
  }

  // Component for ChatWebView; it pairs the root's view-model factory module and elteRoProvider
  // with the owner and bundle captured at creation.
  private static final class ViewModelComponentImpl implements ViewModelComponent {
    private final MessagingComponentImpl messagingComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl;

    private final SavedStateRegistryOwner savedStateRegistryOwner;

    private final Bundle bundle;

    private ViewModelComponentImpl(MessagingComponentImpl messagingComponentImpl,
        SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      viewModelComponentImpl = this;

      this.messagingComponentImpl = messagingComponentImpl;

      this.savedStateRegistryOwner = savedStateRegistryOwner;

      this.bundle = bundle;

    }

    @Override
    public void inject(ChatWebView chatWebView) {
      injectChatWebView(chatWebView);
    }

    /**
     * viewModelFactoryModule is read from the root, so every web view component built from the
     * same root uses that same module object alongside its own owner and bundle.
     */
    private ChatWebViewState chatWebViewState() {
      // This reads elteRoProvider again, so the web view's injection calls get() on it twice:
      // once for the analytics slot and once here.
      return ViewModelPresenterFactory_Factory_Factory.provide(messagingComponentImpl.viewModelFactoryModule, messagingComponentImpl.elteRoProvider.get(), savedStateRegistryOwner, bundle);
    }

    /**
     * The analytics slot is filled before the presenter; after those two, the remaining four
     * values are plain root fields, including applicationId, the only place in this class where it
     * is injected directly.
     */
    private ChatWebView injectChatWebView(ChatWebView chatWebView) {
      ChatWebViewInjector.injectAnalyticsProcessor(chatWebView, messagingComponentImpl.elteRoProvider.get());

      ChatWebViewInjector.injectPresenter(chatWebView, chatWebViewState());

      ChatWebViewInjector.injectEntryPointHelper(chatWebView, messagingComponentImpl.secondConfigValue);

      ChatWebViewInjector.injectLoggerProvider(chatWebView, messagingComponentImpl.firstConfigValue);

      ChatWebViewInjector.injectApplicationId(chatWebView, messagingComponentImpl.applicationId);

      ChatWebViewInjector.injectKeyValueStorage(chatWebView, messagingComponentImpl.messagingSettings);

      return chatWebView;
    }
  }

  // Injector for MessagingActivity; it rebuilds the entry-point handler, the view-model factory
  // and the messaging screen on every inject call from its stored activity, owner and bundle.
  private static final class MessagingActivityInjectorImpl implements MessagingActivityComponent {
    private final MessagingComponentImpl messagingComponentImpl;

    private final MessagingActivityInjectorImpl messagingActivityInjectorImpl;

    private final MessagingActivityModule messagingActivityModule;

    private final SavedStateRegistryOwner savedStateRegistryOwner;

    private final Bundle bundle;

    private final FragmentManagerModule fragmentManagerModule;

    private final AppCompatActivity activity;

    private MessagingActivityInjectorImpl(MessagingComponentImpl messagingComponentImpl,
        MessagingActivityModule messagingActivityModule, FragmentManagerModule fragmentManagerModule,
        AppCompatActivity activity, SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      messagingActivityInjectorImpl = this;

      this.messagingComponentImpl = messagingComponentImpl;

      this.messagingActivityModule = messagingActivityModule;

      this.savedStateRegistryOwner = savedStateRegistryOwner;

      this.bundle = bundle;

      this.fragmentManagerModule = fragmentManagerModule;

      this.activity = activity;

    }

    @Override
    public void inject(MessagingActivity activity) {
      injectMessagingActivity(activity);
    }

    /**
     * The FragmentManager is looked up through FragmentManagerFactory on each call using the
     * stored activity, not cached, so every MessagingScreen built here asks the activity again.
     */
    private FragmentManager fragmentManager() {
      return FragmentManagerFactory.provide(fragmentManagerModule, activity);
    }

    /**
     * Three root fields are injected before the two built objects; messagingViewModelFactory() and
     * messagingScreen() each construct new objects, so repeating inject on the same activity hands
     * it new instances.
     */
    private MessagingActivity injectMessagingActivity(MessagingActivity activity) {
      MessagingActivityInjector.injectEntryPointHelper(activity, messagingComponentImpl.messagingSettings);

      MessagingActivityInjector.injectLoggerProvider(activity, messagingComponentImpl.secondConfigValue);

      MessagingActivityInjector.injectKeyValueStorage(activity, messagingComponentImpl.firstConfigValue);

      MessagingActivityInjector.injectMessagingScreen(activity, messagingViewModelFactory());

      MessagingActivityInjector.injectViewModelFactory(activity, messagingScreen());

      return activity;
    }

    /**
     * A new handler is created per call from the root's authentication delegate provider, settings
     * and logger provider, all of them plain root fields.
     */
    private MessagingEntryPointHandler messagingEntryPointHandler() {
      return new MessagingEntryPointHandler(messagingComponentImpl.authenticationDelegateProvider, messagingComponentImpl.messagingSettings, messagingComponentImpl.loggerProvider);
    }

    /**
     * Pairs the fragment manager with the container id taken from this component's own
     * FragmentManagerModule.
     */
    private MessagingScreen messagingScreen() {
      return new MessagingScreen(fragmentManager(), fragmentManagerModule.provideContainerId());
    }

    /**
     * Combines this component's module, owner and bundle with a new entry-point handler and two
     * root provider lookups, the analytics processor and the event dispatcher, on every call.
     */
    private MessagingViewModelFactory messagingViewModelFactory() {
      return MessagingViewModelProviderFactory.provide(messagingActivityModule, messagingEntryPointHandler(), messagingComponentImpl.analyticsProcessorProvider.get(), messagingComponentImpl.messagingEventDispatcherProvider.get(), savedStateRegistryOwner, bundle);
    }
  }

  // Component that injects ConversationFragment; each inject call assembles a full conversation
  // graph, from renderers and formatters up to the view model, out of this component's module,
  // helper, activity, owner and bundle plus root values.
  private static final class ActivityScopeImpl implements ActivityScopeComponent {
    private final MessagingComponentImpl messagingComponentImpl;

    private final ActivityScopeImpl activityScopeImpl;

    private final ActivityScopeModule activityScopeModule;

    private final ActivityScopeHelper activityScopeHelper;

    private final AppCompatActivity activity;

    private final SavedStateRegistryOwner savedStateRegistryOwner;

    private final Bundle bundle;

    private final FragmentManagerModule fragmentManagerModule;

    private ActivityScopeImpl(MessagingComponentImpl messagingComponentImpl,
        ActivityScopeModule activityScopeModule, ActivityScopeHelper activityScopeHelper,
        FragmentManagerModule fragmentManagerModule, AppCompatActivity activity,
        SavedStateRegistryOwner savedStateRegistryOwner, Bundle bundle) {
      activityScopeImpl = this;

      this.messagingComponentImpl = messagingComponentImpl;

      this.activityScopeModule = activityScopeModule;

      this.activityScopeHelper = activityScopeHelper;

      this.activity = activity;

      this.savedStateRegistryOwner = savedStateRegistryOwner;

      this.bundle = bundle;

      this.fragmentManagerModule = fragmentManagerModule;

    }

    @Override
    public void inject(ConversationFragment fragment) {
      injectConversationFragment(fragment);
    }

    /**
     * Built fresh from the root's authentication delegate provider and settings; in
     * injectConversationFragment it fills the toast slot.
     */
    private MessagingScreenLauncher messagingScreenLauncher() {
      return new MessagingScreenLauncher(messagingComponentImpl.authenticationDelegateProvider, messagingComponentImpl.messagingSettings);
    }

    /**
     * Uses the root's locale2() and isScreenReaderHintsEnabled(), both of which compute a new
     * value on every call rather than going through the root's provider fields.
     */
    private ConversationsListFactory conversationsListFactory() {
      return new ConversationsListFactory(messagingComponentImpl.context, messagingComponentImpl.locale2(), messagingComponentImpl.isScreenReaderHintsEnabled());
    }

    /**
     * The cache and the background dispatcher are built here per call, while the event dispatcher
     * comes from the root's messagingEventDispatcherProvider, so the renderer's event path goes
     * through that root provider.
     */
    private MessageListRenderer messageListRenderer() {
      return new MessageListRenderer(messagingComponentImpl.authenticationDelegateProvider, messagingCache(), BackgroundDispatcher_Factory.provideDispatcher(messagingComponentImpl.dispatcherModule), messagingComponentImpl.messagingEventDispatcherProvider.get());
    }

    /**
     * Assembles the view model from fifteen arguments; a new ConversationState, renderer,
     * notifier, list renderer and title provider are created on each call, while settings, scope,
     * delegate and sdkConfig are root fields and the dispatcher and analytics come from root
     * providers.
     */
    private ConversationViewModel conversationViewModel() {
      return ConversationViewModelFactory.provide(activityScopeModule, messagingComponentImpl.messagingSettings, messageRenderer(), new ConversationState(), activity, savedStateRegistryOwner, bundle, messagingComponentImpl.coroutineScope, conversationNotifier(), messageListRenderer(), conversationTitleProvider(), messagingComponentImpl.authenticationDelegateProvider, messagingComponentImpl.messagingEventDispatcherProvider.get(), messagingComponentImpl.sdkConfig, messagingComponentImpl.analyticsProcessorProvider.get());
    }

    /**
     * Calls conversationsListFactory(), so each title provider gets its own list factory and its
     * own Locale2 instance.
     */
    private ConversationTitleProvider conversationTitleProvider() {
      return new ConversationTitleProvider(messagingComponentImpl.context, messagingComponentImpl.locale2(), conversationsListFactory(), messagingComponentImpl.isScreenReaderHintsEnabled());
    }

    /**
     * Same lookup as in MessagingActivityInjectorImpl, but through this component's own
     * FragmentManagerModule and activity.
     */
    private FragmentManager fragmentManager() {
      return FragmentManagerFactory.provide(fragmentManagerModule, activity);
    }

    /**
     * The view model is built first, which also builds the renderers and formatters it needs; the
     * remaining calls read root fields or build small objects, and elteRoProvider.get() is read
     * once for the unread-message slot.
     */
    private ConversationFragment injectConversationFragment(ConversationFragment fragment) {
      ConversationFragmentInjector.injectViewModelFactory(fragment, conversationViewModel());

      ConversationFragmentInjector.injectConversationLogger(fragment, messagingComponentImpl.messagingSettings);

      ConversationFragmentInjector.injectRiskReportNotifier(fragment, messagingComponentImpl.secondConfigValue);

      ConversationFragmentInjector.injectLoggerProvider(fragment, messagingComponentImpl.firstConfigValue);

      ConversationFragmentInjector.injectUnreadMessageElteRoProvider(fragment, messagingComponentImpl.elteRoProvider.get());

      ConversationFragmentInjector.injectMessagingScreen(fragment, messagingScreen());

      ConversationFragmentInjector.injectToast(fragment, messagingScreenLauncher());

      ConversationFragmentInjector.injectKeyValueStorage(fragment, messagingComponentImpl.loggerProvider);

      return fragment;
    }

    /**
     * The mapper receives its own status and timestamp formatters, built by the two factory
     * methods below on each call.
     */
    private MessageItemMapper messageItemMapper() {
      return MessageItemMapperFactory.provide(activityScopeHelper, messageStatusFormatter(), messageTimestampFormatter());
    }

    /**
     * Each call builds two pairs of formatters, one inside messageItemMapper() and one passed
     * directly here, because neither formatter is cached in this component. Date and string
     * suppliers come from the root unchanged.
     */
    private MessageRenderer messageRenderer() {
      return new MessageRenderer(messageItemMapper(), messageStatusFormatter(), messageTimestampFormatter(), messagingComponentImpl.currentDate, messagingComponentImpl.stringSupplier, BackgroundDispatcher_Factory.provideDispatcher(messagingComponentImpl.dispatcherModule));
    }

    /**
     * Built per call from the helper and the stored activity.
     */
    private MessageStatusFormatter messageStatusFormatter() {
      return MessageStatusFormatterFactory.provide(activityScopeHelper, activity);
    }

    /**
     * Uses the root context and a new Locale2 from the root's locale2().
     */
    private MessageTimestampFormatter messageTimestampFormatter() {
      return MessageTimestampFormatterFactory.provide(activityScopeHelper, messagingComponentImpl.context, messagingComponentImpl.locale2());
    }

    /**
     * Builds the same kind of screen as MessagingActivityInjectorImpl, but from this component's
     * own FragmentManagerModule and activity.
     */
    private MessagingScreen messagingScreen() {
      return new MessagingScreen(fragmentManager(), fragmentManagerModule.provideContainerId());
    }

    /**
     * Pairs an IO dispatcher from the root's dispatcher module with the root's key-value storage
     * provider, so the cache works on the storage built by the root's initialize chain.
     */
    private MessagingCache messagingCache() {
      return new MessagingCache(IoDispatcher_Factory.provideDispatcher(messagingComponentImpl.dispatcherModule), messagingComponentImpl.keyValueStorageProvider.get());
    }

    /**
     * Created per call from this component's ActivityScopeModule and the root context.
     */
    private ConversationNotifier conversationNotifier() {
      return ConversationNotifierFactory.provide(activityScopeModule, messagingComponentImpl.context);
    }
  }

  // Factory for the conversations-list component; unlike the other factories it needs only the
  // activity, with no owner or bundle.
  private static final class ActivityComponentFactory implements ActivityComponent.Factory {
    private final MessagingComponentImpl messagingComponentImpl;

    private ActivityComponentFactory(MessagingComponentImpl messagingComponentImpl) {
      this.messagingComponentImpl = messagingComponentImpl;
    }

    @Override
    public ActivityComponent create(AppCompatActivity activity) {
      Checks.checkNotNull(activity);
      // A fresh ActivityModule, ActivityComponentBuilder and FragmentManagerModule are created per
      // component; the builder feeds that component's own storage chain.
      return new ActivityComponentImpl(messagingComponentImpl, new ActivityModule(), new ActivityComponentBuilder(), new FragmentManagerModule(), activity);
    }
  }

  // Root component: it keeps the caller's inputs as plain fields for the children to read, builds
  // the provider graph once in initialize, and exposes factories for each child component.
  private static final class MessagingComponentImpl implements MessagingComponent {
    private final MessagingComponentImpl messagingComponentImpl;

    /**
     * Provider fields are assigned in initialize, not where they are declared, so each is null
     * until the constructor's last step; ActivityComponentImpl reads several of them
     * (contextProvider, locale2Provider, settings, dispatchers) when it is built.
     */
    private Provider<String> applicationIdProvider;

    private Provider<Context> contextProvider;

    private Provider<Locale2> locale2Provider;

    private Provider<ApiProvider> apiProviderProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Converter.Factory> converterFactoryProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Function1<? super MessagingEvent, Unit>> eventListenerProvider;

    private Provider<AuthenticationDelegateProvider> authenticationDelegateProviderProvider;

    private Provider<MessagingEventDispatcher> messagingEventDispatcherProvider;

    private Provider<MessagingSettings> messagingSettingsProvider;

    private Provider<CoroutineScope> coroutineScopeProvider;

    private Provider<Logger> loggerInstanceProvider;

    private Provider<LoggerProvider> loggerProviderProvider;

    private Provider<AnalyticsProcessor> analyticsProcessorProvider;

    private Provider<JsonSerializer> jsonSerializerProvider;

    private Provider<StorageSerializer> storageSerializerProvider;

    private Provider<String> storageIdentifierProvider;

    private Provider<KeyValueStorage> keyValueStorageProvider;

    /**
     * Typed as GuideKit and built by ViewModelFactoryProvider_Factory from the view-model module,
     * context, application id, settings and scope; the web view and the conversation fragment both
     * obtain it through get().
     */
    private Provider<GuideKit> elteRoProvider;

    private Provider<CoroutineDispatcher> backgroundDispatcherProvider;

    private Provider<Boolean> screenReaderHintsEnabledProvider;

    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    /**
     * Plain copies of constructor inputs, read directly by the child components and by the small
     * builder methods at the end of this class.
     */
    private final AuthenticationDelegateProvider authenticationDelegateProvider;

    private final LoggerProvider loggerProvider;

    private final DispatcherModule dispatcherModule;

    private final MessagingSettings messagingSettings;

    private final ConfigValue secondConfigValue;

    private final ConfigValue firstConfigValue;

    private final Context context;

    private final String applicationId;

    private final Function0<? extends Date> currentDate;

    private final Function0<String> stringSupplier;

    private final CoroutineScope coroutineScope;

    private final SdkModule sdkModule;

    private final SdkConfig sdkConfig;

    private final ViewModelFactoryModule viewModelFactoryModule;

    private final FieldModule fieldModule;

    /**
     * Nine parameters have no matching field (clientConfig, eventListener and most of the
     * modules); they are used only by initialize during construction and are not kept afterwards.
     */
    private MessagingComponentImpl(MessagingModule messagingModule, ApiModule apiModule, FieldModule fieldModule,
        DispatcherModule dispatcherModule, ViewModelModule viewModelModule, NetworkModule networkModule,
        ViewModelFactoryModule viewModelFactoryModule, SdkModule sdkModule,
        Context context, ClientConfig clientConfig, String applicationId, MessagingSettings messagingSettings,
        AuthenticationDelegateProvider authenticationDelegateProvider,
        Function1<? super MessagingEvent, Unit> eventListener, CoroutineScope coroutineScope,
        ConfigValue firstConfigValue, ConfigValue secondConfigValue, LoggerProvider loggerProvider,
        Function0<? extends Date> currentDate, Function0<String> stringSupplier, SdkConfig sdkConfig) {

      // Stored so the factory accessors below can bind each new child factory to this root.
      messagingComponentImpl = this;

      this.fieldModule = fieldModule;

      this.authenticationDelegateProvider = authenticationDelegateProvider;

      this.loggerProvider = loggerProvider;

      this.dispatcherModule = dispatcherModule;

      this.messagingSettings = messagingSettings;

      this.secondConfigValue = secondConfigValue;

      this.firstConfigValue = firstConfigValue;

      this.context = context;

      this.currentDate = currentDate;

      this.stringSupplier = stringSupplier;

      this.coroutineScope = coroutineScope;

      this.sdkModule = sdkModule;

      this.sdkConfig = sdkConfig;

      this.viewModelFactoryModule = viewModelFactoryModule;

      this.applicationId = applicationId;

      // initialize reads only its parameters, not the fields above, so its last position
      // guarantees only that every field, plain and provider, is set once the constructor returns.
      initialize(messagingModule, apiModule, fieldModule, dispatcherModule, viewModelModule, networkModule, viewModelFactoryModule, sdkModule, context, clientConfig, applicationId, messagingSettings, authenticationDelegateProvider, eventListener, coroutineScope, firstConfigValue, secondConfigValue, loggerProvider, currentDate, stringSupplier, sdkConfig);

    }

    /**
     * Asks the dispatcher module for the default dispatcher on each call; the component keeps no
     * dispatcher of its own for this.
     */
    @Override
    public CoroutineDispatcher coroutineDispatcher() {
      return DefaultDispatcherProvider_Factory.provideDispatcher(dispatcherModule);
    }

    /**
     * Provider order matters: each factory captures the provider fields passed to it at that
     * moment. For example, retrofitProvider needs applicationIdProvider, okHttpClientProvider and
     * converterFactoryProvider; moving its line above theirs would hand the factory three null
     * fields.
     */
    @SuppressWarnings("unchecked")
    private void initialize(MessagingModule messagingModule, ApiModule apiModule, FieldModule fieldModule,
        DispatcherModule dispatcherModule, ViewModelModule viewModelModule, NetworkModule networkModule,
        ViewModelFactoryModule viewModelFactoryModule, SdkModule sdkModule,
        Context context, ClientConfig clientConfig, String applicationId, MessagingSettings messagingSettings,
        AuthenticationDelegateProvider authenticationDelegateProvider,
        Function1<? super MessagingEvent, Unit> eventListener, CoroutineScope coroutineScope,
        ConfigValue firstConfigValue, ConfigValue secondConfigValue, LoggerProvider loggerProvider,
        Function0<? extends Date> currentDate, Function0<String> stringSupplier, SdkConfig sdkConfig) {

      // Caller values are wrapped in InstanceFactory so they can be passed to factories that take
      // Provider arguments.
      this.applicationIdProvider = InstanceFactory.create(applicationId);

      this.contextProvider = InstanceFactory.create(context);

      // Start of the network chain: context to Locale2, Locale2 to ApiProvider, then ApiProvider
      // into the OkHttp client.
      this.locale2Provider = Locale2_Factory.create(contextProvider);

      this.apiProviderProvider = ApiProviderFactory_Factory.create(locale2Provider);

      // Built from apiModule and the API provider and wrapped in DoubleCheck, unlike the Locale2
      // and ApiProvider factories beneath it.
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpProvider_Factory.create(apiModule, apiProviderProvider));

      // Gets its own DispatchersFactory_Factory.create() result; the JSON serializer factories
      // further down each call create() again instead of sharing one.
      this.converterFactoryProvider = DoubleCheck.provider(CallAdapterFactoryProvider_Factory.create(apiModule, DispatchersFactory_Factory.create()));

      // Last link of the network chain; conversationFieldService() reads it through get() each
      // time a field manager is built.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory_Factory.create(apiModule, applicationIdProvider, okHttpClientProvider, converterFactoryProvider));

      this.eventListenerProvider = InstanceFactory.create(eventListener);

      this.authenticationDelegateProviderProvider = InstanceFactory.create(authenticationDelegateProvider);

      // Instance providers are handed on as Lazy where the factories expect it.
      this.messagingEventDispatcherProvider = DoubleCheck.provider(MessagingEventDispatcherFactory_Factory.create(eventListenerProvider, (Lazy) authenticationDelegateProviderProvider));

      // Settings and scope are wrapped here because the logger, analytics, storage identifier and
      // elteRo providers all take them as Provider arguments.
      this.messagingSettingsProvider = InstanceFactory.create(messagingSettings);

      this.coroutineScopeProvider = InstanceFactory.create(coroutineScope);

      // The logger instance depends on context, application id, settings and the coroutine scope
      // passed as Lazy, so it must be built after those four wrappers exist.
      this.loggerInstanceProvider = DoubleCheck.provider(ConfigModule_Logger_Factory.create(networkModule, contextProvider, applicationIdProvider, messagingSettingsProvider, (Lazy) coroutineScopeProvider));

      this.loggerProviderProvider = InstanceFactory.create(loggerProvider);

      // Analytics needs the logger instance just above, so it must stay below it; the logger
      // provider goes in as Lazy and the Locale2 factory is shared with the network chain.
      this.analyticsProcessorProvider = DoubleCheck.provider(AnalyticsProcessorFactory_Factory.create(loggerInstanceProvider, (Lazy) loggerProviderProvider, authenticationDelegateProviderProvider, locale2Provider, messagingSettingsProvider));

      // Not wrapped in DoubleCheck, unlike the storage serializer built from it on the next line.
      this.jsonSerializerProvider = JsonSerializerFactory_Factory.create(DispatchersFactory_Factory.create());

      // Storage chain: the serializer and the identifier derived from settings both feed the
      // key-value storage below, which messagingCache() in ActivityScopeImpl reads.
      this.storageSerializerProvider = DoubleCheck.provider(StorageModule_StorageSerializer_Factory.create(messagingModule, jsonSerializerProvider));

      this.storageIdentifierProvider = DoubleCheck.provider(ConfigModule_StorageIdentifier_Factory.create(messagingModule, messagingSettingsProvider));

      // This storage belongs to the root; ActivityComponentImpl builds a separate key-value
      // storage of its own from a different serializer.
      this.keyValueStorageProvider = DoubleCheck.provider(ScreenModule_KeyValueStorage_Factory.create(messagingModule, contextProvider, storageSerializerProvider, storageIdentifierProvider));

      this.elteRoProvider = DoubleCheck.provider(ViewModelFactoryProvider_Factory.create(viewModelModule, contextProvider, applicationIdProvider, messagingSettingsProvider, coroutineScopeProvider));

      // The background dispatcher, screen-reader and IO dispatcher providers are not used by this
      // class's own methods; they exist for ActivityComponentImpl, which passes them into its list
      // storage and repository factories.
      this.backgroundDispatcherProvider = BackgroundDispatcher_Factory.create(dispatcherModule);

      // ActivityComponentImpl reads the screen-reader flag through this provider, while
      // ActivityScopeImpl calls isScreenReaderHintsEnabled() directly on the module.
      this.screenReaderHintsEnabledProvider = ConversationSettingsModule_IsScreenReaderHintsEnabled_Factory.create(sdkModule, contextProvider);

      this.ioDispatcherProvider = IoDispatcher_Factory.create(dispatcherModule);

    }

    /**
     * Each accessor below returns a new factory bound to this root; the factories hold no other
     * state, so callers may keep or drop them.
     */
    @Override
    public ViewModelComponent.Factory viewModelComponentFactory() {
      return new ViewModelComponentFactory(messagingComponentImpl);
    }

    /**
     * Builds a fresh field-service chain on each call, FieldRepo to ApiService to
     * ConversationFieldService to retrofitProvider.get(), together with the root's event
     * dispatcher and the logger provider.
     */
    @Override
    public ConversationFieldManager conversationFieldManager() {
      return new ConversationFieldManager(fieldRepo(), authenticationDelegateProvider, messagingEventDispatcherProvider.get(), loggerProvider);
    }

    @Override
    public ConversationExtensionSheetInjector.Factory conversationExtensionSheetInjectorFactory() {
      return new ConversationExtensionSheetInjectorFactory(messagingComponentImpl);
    }

    @Override
    public ActivityScopeComponent.Factory activityScopeComponentFactory() {
      return new ActivityScopeFactory(messagingComponentImpl);
    }

    /**
     * Returns the same provider that the child components read, so external callers and children
     * all go through messagingEventDispatcherProvider.
     */
    @Override
    public MessagingEventDispatcher messagingEventDispatcher() {
      return messagingEventDispatcherProvider.get();
    }

    @Override
    public ImageViewerComponent.Factory imageViewerComponentFactory() {
      return new ImageViewerComponentFactory(messagingComponentImpl);
    }

    @Override
    public ActivityComponent.Factory activityComponentFactory() {
      return new ActivityComponentFactory(messagingComponentImpl);
    }

    @Override
    public MessagingActivityComponent.Factory messagingActivityComponentFactory() {
      return new MessagingComponentFactory(messagingComponentImpl);
    }

    /**
     * Asks the SDK module on every call with the stored context, so the value is computed again
     * each time instead of being kept.
     */
    private boolean isScreenReaderHintsEnabled() {
      return sdkModule.provideIsScreenReaderHintsEnabled(context);
    }

    /**
     * The Retrofit instance comes through retrofitProvider.get(), which was wrapped in DoubleCheck
     * in initialize.
     */
    private ConversationFieldService conversationFieldService() {
      return FieldServiceFactory.provide(fieldModule, retrofitProvider.get());
    }

    private ApiService apiService() {
      return new ApiService(conversationFieldService());
    }

    /**
     * Returns a new Locale2 on every call, separate from the instances produced by
     * locale2Provider.
     */
    private Locale2 locale2() {
      return new Locale2(context);
    }

    private FieldRepo fieldRepo() {
      return new FieldRepo(new FieldRepoFactory(), apiService());
    }
  }

  // Factory for the image viewer component, bound to one root.
  private static final class ImageViewerComponentFactory implements ImageViewerComponent.Factory {
    private final MessagingComponentImpl messagingComponentImpl;

    private ImageViewerComponentFactory(MessagingComponentImpl messagingComponentImpl) {
      this.messagingComponentImpl = messagingComponentImpl;
    }

    @Override
    public ImageViewerComponent create(AppCompatActivity activity, SavedStateRegistryOwner savedStateRegistryOwner,
        Bundle bundle) {
      // The activity and owner are checked, while the bundle may be null; ImageViewerInjectorImpl
      // stores the owner and bundle but not the activity.
      Checks.checkNotNull(activity);
      Checks.checkNotNull(savedStateRegistryOwner);
      return new ImageViewerInjectorImpl(messagingComponentImpl, new ActivityScopeModule(), activity, savedStateRegistryOwner, bundle);
    }
  }

  // Factory for the conversation-fragment component, bound to one root.
  private static final class ActivityScopeFactory implements ActivityScopeComponent.Factory {
    private final MessagingComponentImpl messagingComponentImpl;

    private ActivityScopeFactory(MessagingComponentImpl messagingComponentImpl) {
      this.messagingComponentImpl = messagingComponentImpl;
    }

    @Override
    public ActivityScopeComponent create(AppCompatActivity activity, SavedStateRegistryOwner savedStateRegistryOwner,
        Bundle bundle) {
      Checks.checkNotNull(activity);
      Checks.checkNotNull(savedStateRegistryOwner);
      // A new module, helper and FragmentManagerModule are created for each activity, so formatter
      // and mapper state built from the helper is never shared between components.
      return new ActivityScopeImpl(messagingComponentImpl, new ActivityScopeModule(), new ActivityScopeHelper(), new FragmentManagerModule(), activity, savedStateRegistryOwner, bundle);
    }
  }

  // Component for MessagingFragment that owns a provider chain for the conversations list, with
  // its own serializer and key-value storage, built once in initialize from this activity and the
  // root's providers.
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final MessagingComponentImpl messagingComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentManagerModule fragmentManagerModule;

    private final AppCompatActivity activity;

    private Provider<AppCompatActivity> activityProvider;

    private Provider<ConversationsListFactory> conversationsListFactoryProvider;

    private Provider<ConversationsListJsonSerializer> conversationsListJsonSerializerProvider;

    /**
     * These two fields share their names with root fields but are separate providers built from
     * the conversations-list serializer and this component's builder.
     */
    private Provider<StorageSerializer> storageSerializerProvider;

    private Provider<KeyValueStorage> keyValueStorageProvider;

    private Provider<ConversationsListLocalStorage> conversationsListLocalStorageProvider;

    private Provider<ConversationsListStorage> conversationsListStorageProvider;

    private Provider<ConversationTitleProvider> conversationTitleProviderProvider;

    private Provider<ConversationsListDataSource> conversationsListDataSourceProvider;

    private Provider<ConversationsListRepository> conversationsListRepositoryProvider;

    private Provider<MessagingFragmentPresenter> messagingFragmentPresenterProvider;

    private ActivityComponentImpl(MessagingComponentImpl messagingComponentImpl, ActivityModule activityModule,
        ActivityComponentBuilder activityComponentBuilder, FragmentManagerModule fragmentManagerModule,
        AppCompatActivity activity) {
      activityComponentImpl = this;

      this.messagingComponentImpl = messagingComponentImpl;

      this.fragmentManagerModule = fragmentManagerModule;

      this.activity = activity;

      // Runs after the plain fields are set; the root's provider fields it reads are already
      // assigned, because this component is reachable only through a factory obtained from a fully
      // constructed root.
      initialize(activityModule, activityComponentBuilder, fragmentManagerModule, activity);

    }

    @Override
    public void inject(MessagingFragment fragment) {
      injectMessagingFragment(fragment);
    }

    /**
     * Builds the screen from this component's FragmentManagerModule and activity.
     */
    private MessagingScreen messagingScreen() {
      return new MessagingScreen(fragmentManager(), fragmentManagerModule.provideContainerId());
    }

    /**
     * Order of the chain: list factory, serializer, storage serializer, key-value storage, local
     * storage, list storage, title provider, data source, repository, presenter; each step
     * captures the providers set above it, so no line can move above its inputs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(ActivityModule activityModule, ActivityComponentBuilder activityComponentBuilder,
        FragmentManagerModule fragmentManagerModule, AppCompatActivity activity) {
      this.activityProvider = InstanceFactory.create(activity);

      // Uses the root's context, Locale2 and screen-reader providers, so it follows whatever those
      // root factories produce.
      this.conversationsListFactoryProvider = ConversationsListFactory_Factory.create(messagingComponentImpl.contextProvider, messagingComponentImpl.locale2Provider, messagingComponentImpl.screenReaderHintsEnabledProvider);

      this.conversationsListJsonSerializerProvider = ConversationsListJsonSerializerFactory_Factory.create(DispatchersFactory_Factory.create());

      this.storageSerializerProvider = DoubleCheck.provider(ActivityProviderFactory_Factory.create(activityComponentBuilder, conversationsListJsonSerializerProvider));

      // Built from the storage serializer above, the root context and root settings, and wrapped
      // in DoubleCheck.
      this.keyValueStorageProvider = DoubleCheck.provider(ActivityFactory_Factory.create(activityComponentBuilder, messagingComponentImpl.contextProvider, storageSerializerProvider, messagingComponentImpl.messagingSettingsProvider));

      // Runs its work with the root's IO dispatcher provider and stores through this component's
      // key-value storage.
      this.conversationsListLocalStorageProvider = ConversationsListLocalStorageFactory_Factory.create(messagingComponentImpl.ioDispatcherProvider, keyValueStorageProvider);

      // The local storage is bound as the list storage.
      this.conversationsListStorageProvider = DoubleCheck.provider((Provider) conversationsListLocalStorageProvider);

      // The title provider is built by ConversationEntryPointHandlerFactory_Factory from root
      // providers and the list factory above.
      this.conversationTitleProviderProvider = ConversationEntryPointHandlerFactory_Factory.create(messagingComponentImpl.contextProvider, messagingComponentImpl.locale2Provider, conversationsListFactoryProvider, messagingComponentImpl.screenReaderHintsEnabledProvider);

      // The data source combines context, list factory, settings, list storage and title provider,
      // so it must follow all five.
      this.conversationsListDataSourceProvider = ConversationsListModule_MessagingEntryPointHandlerFactory.create(messagingComponentImpl.contextProvider, conversationsListFactoryProvider, messagingComponentImpl.messagingSettingsProvider, conversationsListStorageProvider, conversationTitleProviderProvider);

      // The repository takes the root's authentication delegate and background dispatcher
      // providers, the data source, and a new AccessLevelBuilder factory.
      this.conversationsListRepositoryProvider = ConversationsListRepositoryFactory_Factory.create(messagingComponentImpl.authenticationDelegateProviderProvider, messagingComponentImpl.backgroundDispatcherProvider, conversationsListDataSourceProvider, AccessLevelBuilder_Factory.create());

      // The presenter is the top of the chain and is wrapped in DoubleCheck; it also pulls the
      // event dispatcher and analytics providers from the root.
      this.messagingFragmentPresenterProvider = DoubleCheck.provider(MessagingFragmentPresenterFactory_Factory.create(activityModule, messagingComponentImpl.messagingSettingsProvider, messagingComponentImpl.authenticationDelegateProviderProvider, activityProvider, conversationsListRepositoryProvider, messagingComponentImpl.messagingEventDispatcherProvider, messagingComponentImpl.analyticsProcessorProvider));

    }

    /**
     * The presenter comes from messagingFragmentPresenterProvider.get(), while the messaging
     * screen is rebuilt on every call; the remaining four slots receive plain root fields.
     */
    private MessagingFragment injectMessagingFragment(MessagingFragment fragment) {
      MessagingFragmentInjector.injectViewModelFactory(fragment, messagingFragmentPresenterProvider.get());

      MessagingFragmentInjector.injectEntryPointHelper(fragment, messagingComponentImpl.messagingSettings);

      MessagingFragmentInjector.injectLoggerProvider(fragment, messagingComponentImpl.secondConfigValue);

      MessagingFragmentInjector.injectKeyValueStorage(fragment, messagingComponentImpl.firstConfigValue);

      MessagingFragmentInjector.injectToast(fragment, messagingComponentImpl.loggerProvider);

      MessagingFragmentInjector.injectMessagingScreen(fragment, messagingScreen());

      return fragment;
    }

    /**
     * Looked up through FragmentManagerFactory on each call with this component's module and
     * activity.
     */
    private FragmentManager fragmentManager() {
      return FragmentManagerFactory.provide(fragmentManagerModule, activity);
    }
  }
}
