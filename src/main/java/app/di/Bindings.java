/*
 * Builds the app's object graph in one Toothpick scope. install fills the scope given to it with
 * one large module. bindApplication adds Application, Context and a logos storage in a second
 * module on the scope AppInjector returns, then injects the application's fields; inject does the
 * same for any other object. Three kinds of binding appear. A .singleton() line keeps one instance
 * per scope. A provider binding with providesSingleton keeps the first object its provider
 * returns. A line with neither leaves instance reuse to the implementation class. Some
 * implementations serve several keys, and ErrorTranslator also has named keys.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.elrifen.b_adapter.repository.environment.ServerRepositoryImpl;
import com.elrifen.b_adapter.repository.session.CurrentSessionRepositoryImpl;
import com.elrifen.ezreceipts.a_framework.provider.DeviceInfoProviderImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.CurrentSessionRallaDexProvider;
import com.elrifen.ezreceipts.a_framework.provider.ConnectivityProviderImpl;
import com.elrifen.b_adapter.presenter.resume_session.ResumeSessionPresenterImpl;
import app.resume.ResumeSessionPresenter;
import app.session.SessionController;
import com.elrifen.b_adapter.presenter.session_timeout.SessionTimeoutPresenterImpl;
import com.elrifen.c_business.session_timeout.SessionTimeoutManager;
import com.elrifen.ezreceipts.a_framework.provider.SessionTimeoutProviderImpl;
import com.elrifen.b_adapter.repository.time.TimeRepositoryImpl;
import com.elrifen.b_adapter.repository.session.LastUserInteractionRepositoryImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.TimeStorageImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.LastUserInteractionTimeRallaDexImpl;
import app.repository.IdHolder;
import app.repository.RangeHolder;
import app.time.Clock;
import interaction.LastUserInteractionStorage;
import connectivity.ConnectivityProvider;

import currentsession.CurrentSessionStorage;
import providers.DeviceInfoProvider;
import repository.CurrentSessionRepository;
import repository.ServerRepository;
import app.login.LoadingPresenter;
import app.login.LogosPresenter;
import app.repository.FlagHolder;
import com.elrifen.b_adapter.presenter.login.LoadingPresenterImpl;
import com.elrifen.b_adapter.presenter.login.LogosPresenterImpl;
import com.elrifen.b_adapter.repository.login.LogosRepositoryImpl;
import com.elrifen.b_adapter.repository.login_status.LoginStatusRepositoryImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.LoginStatusRallaDexImpl;
import loginstatus.LoginStatusStorage;
import repository.LogosRepository;
import app.repository.UserLocalDataRepository;
import app.repository.UserProfileRepository;
import com.elrifen.b_adapter.repository.login.LoginRepositoryImpl;
import com.elrifen.b_adapter.repository.logout.LogoutRepositoryImpl;
import com.elrifen.b_adapter.repository.user.UserLocalDataRepositoryImpl;
import com.elrifen.b_adapter.repository.user.UserProfileRepositoryImpl;
import com.elrifen.c_business.login.LogosUseCase;
import com.elrifen.c_business.login.LogosUseCaseImpl;
import com.elrifen.c_business.session_timeout.SessionUseCaseImpl;
import repository.LoginRepository;
import repository.LogoutRepository;
import session.SessionUseCase;
import app.ralladex.BarcodeScannerStoreProvider;
import app.repository.BarcodeScannerRepository;
import barcode.BarcodeScannerVolatileStorage;
import com.elrifen.b_adapter.repository.barcode_scanner.BarcodeScannerRepositoryImpl;
import app.ralladex.PnpAutoPayOptionsStoreProvider;
import app.ralladex.PnpValidationStoreProvider;
import storage.AutoPayOptionsStorage;
import storage.PnpStorage;
import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;
import com.elrifen.c_business.settings.SettingsUseCaseImpl;
import com.elrifen.ezreceipts.a_framework.storage.volatil.ReimbursementTempRallaDexImpl;
import settings.SettingsUseCase;
import storage.ReimbursementStorage;

/**
 * The app's Toothpick bindings: each interface the app injects, bound to its implementation in the
 * application scope (AppInjector).
 */
public final class Bindings {

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private Bindings() {
    }

    /**
     * Installs the bindings in the given scope.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void install(Scope scope) {
        // The anonymous Module's instance initializer runs every bind below while the module is
        // being built, so the whole set is ready before installModules adds it to the scope. An
        // interface bound neither here nor in bindApplication's module cannot be resolved from
        // this scope.
        scope.installModules(new Module() {{
            // No scope on this line. Unlike the .singleton() line below, this binding itself does
            // not promise that injectors of DeviceInfoProvider share one DeviceInfoProviderImpl.
            bind(DeviceInfoProvider.class).to(DeviceInfoProviderImpl.class);
            // singleton(): the first injection of ServerRepository creates the
            // ServerRepositoryImpl, and every later injector in this scope gets that same object.
            bind(ServerRepository.class).to(ServerRepositoryImpl.class).singleton();
            // Kept once per scope under this key. CurrentSessionRepositoryImpl serves a second
            // key, app.repository.CurrentSessionRepository, further down; that line carries its
            // own singleton marker.
            bind(CurrentSessionRepository.class).to(CurrentSessionRepositoryImpl.class).singleton();
            // toProvider takes the provider's class, so Toothpick builds
            // CurrentSessionRallaDexProvider itself; providesSingleton keeps the first object it
            // returns for every injector of CurrentSessionStorage. The raw Class cast lets the
            // provider class be passed without a compile-time type match against the key, and
            // install's @SuppressWarnings hides the resulting warnings.
            bind(CurrentSessionStorage.class).toProvider((Class) CurrentSessionRallaDexProvider.class).providesSingleton();
            // app start (EzReceiptsApp.onCreate)
            bind(providers.FeatureFlagProvider.class).to(com.elrifen.ezreceipts.a_framework.provider.FeatureFlagProviderImpl.class).singleton();
            // The key comes from the adapter package and is answered directly by a framework-layer
            // class; no scope is set on this line.
            bind(com.elrifen.b_adapter.repository.environment.ServerPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ServerPersistentStorageImpl.class);
            // host activities (BaseActivity, HostActivity)
            bind(ConnectivityProvider.class).to(ConnectivityProviderImpl.class);
            // Each presenter key here is bound without a scope. Any presenter state is therefore
            // not shared through this binding.
            bind(ResumeSessionPresenter.class).to(ResumeSessionPresenterImpl.class);
            // Code that injects SessionController receives a SessionTimeoutPresenterImpl, not a
            // class named after the key.
            bind(SessionController.class).to(SessionTimeoutPresenterImpl.class);
            // One SessionTimeoutProviderImpl per scope: every injector of SessionTimeoutManager
            // works with the same object and whatever it holds.
            bind(SessionTimeoutManager.class).to(SessionTimeoutProviderImpl.class).singleton();
            // RangeHolder is answered by TimeRepositoryImpl. The key and the implementation are
            // named differently, so look here to find the class behind it.
            bind(RangeHolder.class).to(TimeRepositoryImpl.class);
            // Clock is answered by TimeStorageImpl, without a scope.
            bind(Clock.class).to(TimeStorageImpl.class);
            // IdHolder is answered by LastUserInteractionRepositoryImpl. Unlike the storage on the
            // next line, it is not scoped here.
            bind(IdHolder.class).to(LastUserInteractionRepositoryImpl.class);
            // A singleton: any state LastUserInteractionTimeRallaDexImpl keeps is seen by every
            // injector of LastUserInteractionStorage in this scope.
            bind(LastUserInteractionStorage.class).to(LastUserInteractionTimeRallaDexImpl.class).singleton();
            // login host
            bind(FlagHolder.class).to(LoginStatusRepositoryImpl.class);
            // A singleton, like the storage at 843. LoginStatusRallaDexImpl is one shared object
            // for all injectors of LoginStatusStorage.
            bind(LoginStatusStorage.class).to(LoginStatusRallaDexImpl.class).singleton();
            // LogosPresenter and LoadingPresenter are answered by their Impl classes without a
            // scope.
            bind(LogosPresenter.class).to(LogosPresenterImpl.class);
            bind(LoadingPresenter.class).to(LoadingPresenterImpl.class);
            // The LogosStorage key that this area lists is bound in bindApplication, not here.
            bind(LogosRepository.class).to(LogosRepositoryImpl.class);
            // login (host, password, journey, session)
            bind(app.repository.TimestampHolder.class).to(com.elrifen.b_adapter.repository.login_moment.LoginMomentRepositoryImpl.class);
            // toProviderInstance: the LoginMomentStoreProvider object is created right here, each
            // time install builds its module. Because of providesSingleton, its first result is
            // kept for all injectors. The raw javax.inject.Provider cast lets this provider stand
            // for the key without a compile-time type match.
            bind(login.LoginMomentProvider.class).toProviderInstance((javax.inject.Provider) new app.ralladex.LoginMomentStoreProvider()).providesSingleton();
            // The same provider pattern as 852. LoginOptionsStoreProvider's first product is
            // shared by every injector of LoginOptionsVolatileStorage.
            bind(storage.LoginOptionsVolatileStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.LoginOptionsStoreProvider()).providesSingleton();
            // The Resettable key is answered by MultipleSessionRepositoriesImpl. Nothing in the
            // names links the two, so this line is the only place that maps one to the other.
            bind(app.repository.Resettable.class).to(com.elrifen.ezreceipts.a_framework.repository.MultipleSessionRepositoriesImpl.class);
            // No scope here, unlike the FeatureFlagProvider binding of the same providers package,
            // which is a singleton.
            bind(providers.FeaturesAvailableProvider.class).to(com.elrifen.ezreceipts.a_framework.provider.FeaturesAvailableProviderImpl.class);
            // A use case from c_business, bound without a scope.
            bind(userhome.UserHomeCurrentAccountsUseCase.class).to(com.elrifen.c_business.user_home.UserHomeCurrentAccountsUseCaseImpl.class);
            // settings and profile
            bind(SettingsUseCase.class).to(SettingsUseCaseImpl.class);
            // A singleton. One ReimbursementTempRallaDexImpl is shared by all injectors of
            // ReimbursementStorage.
            bind(ReimbursementStorage.class).to(ReimbursementTempRallaDexImpl.class).singleton();
            // AppThemeUseCase, the W9.AppThemeRepository on the next line and the theme's
            // persistent storage after it are all bound without a scope.
            bind(usecase.AppThemeUseCase.class).to(com.elrifen.c_business.theme.AppThemeUseCaseImpl.class);
            // The key is the W9.AppThemeRepository interface, which extends
            // app.repository.Lifecycle. Only this W9 key is bound to AppThemeRepositoryImpl here;
            // the Lifecycle type itself is not bound to it.
            bind(W9.AppThemeRepository.class).to(com.elrifen.b_adapter.repository.app_theme.AppThemeRepositoryImpl.class);
            // Bound to a class in the persisted storage package, without a scope.
            bind(apptheme.AppThemePersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.AppThemePersistentStorageImpl.class);
            // session and login use cases
            bind(SessionUseCase.class).to(SessionUseCaseImpl.class).singleton();
            // A use case and the repositories it is grouped with, bound without a scope. Unlike
            // SessionUseCase above, these do not keep one instance through this binding.
            bind(LogosUseCase.class).to(LogosUseCaseImpl.class);
            // repository.LoginRepository is the key here. The W9.LoginRepository interface is a
            // different type and is not bound in this module.
            bind(LoginRepository.class).to(LoginRepositoryImpl.class);
            bind(LogoutRepository.class).to(LogoutRepositoryImpl.class);
            bind(UserLocalDataRepository.class).to(UserLocalDataRepositoryImpl.class);
            // This binds app.repository.UserProfileRepository; W9.UserProfileRepository is another
            // type, and nothing here binds it.
            bind(UserProfileRepository.class).to(UserProfileRepositoryImpl.class);
            // home and claims
            bind(repository.ClaimsAndActivityRepository.class).to(com.elrifen.b_adapter.repository.claims_and_activity.ClaimsAndActivityRepositoryImpl.class);
            // The app.repository.LastTappedKeyRepository key is answered by
            // LastTappedNotificationKeyRepositoryImpl.
            bind(app.repository.LastTappedKeyRepository.class).to(com.elrifen.b_adapter.repository.notifications.LastTappedNotificationKeyRepositoryImpl.class);
            // No raw cast is needed here: this line compiles only because
            // LastTappedNotificationKeyStoreProvider's declared Provider type already fits
            // v9.LastTappedNotificationKeyStorage.
            bind(v9.LastTappedNotificationKeyStorage.class).toProviderInstance(new app.ralladex.LastTappedNotificationKeyStoreProvider()).providesSingleton();
            // The same provider pattern as 873. The FCM token storage object is created once by
            // its provider and then shared.
            bind(fcm.FcmTokenProvider.class).toProviderInstance(new app.ralladex.FcmTokenStoreProvider()).providesSingleton();
            // The provider's first product serves every injector of NotificationSettingsProvider2.
            bind(notifications.NotificationSettingsProvider2.class).toProviderInstance(new app.ralladex.NotificationSettingStoreProvider()).providesSingleton();
            // The first object from NotificationMessagesStoreProvider is shared by every
            // NotificationProvider injector.
            bind(notifications.NotificationProvider.class).toProviderInstance(new app.ralladex.NotificationMessagesStoreProvider()).providesSingleton();
            // claim submission
            bind(BarcodeScannerRepository.class).to(BarcodeScannerRepositoryImpl.class);
            // The barcode scanner's volatile storage comes from a provider. The first object is
            // kept, so scans stored by one injector are visible to the others.
            bind(BarcodeScannerVolatileStorage.class).toProviderInstance((javax.inject.Provider) new BarcodeScannerStoreProvider()).providesSingleton();
            // AutoPayOptionsStorage has a shared provider product, like PnpStorage on the next
            // line.
            bind(AutoPayOptionsStorage.class).toProviderInstance((javax.inject.Provider) new PnpAutoPayOptionsStoreProvider()).providesSingleton();
            // PnpValidationStoreProvider's first product is kept for every PnpStorage injector.
            bind(PnpStorage.class).toProviderInstance((javax.inject.Provider) new PnpValidationStoreProvider()).providesSingleton();
            // login steps (two-factor, PIN, passkeys, gov ID, password change)
            bind(app.login.ChangePasswordPresenter.class).to(com.elrifen.b_adapter.presenter.login.ChangePasswordPresenterImpl.class);
            // The password-change use case and repositories are bound without a scope.
            bind(com.elrifen.c_business.login.ChangePasswordUseCase.class).to(com.elrifen.c_business.login.ChangePasswordUseCaseImpl.class);
            bind(repository.ChangePasswordRepository.class).to(com.elrifen.b_adapter.repository.login.ChangePasswordRepositoryImpl.class);
            // PasswordRulesRepository is answered by its adapter Impl. Its remote storage is bound
            // further down, under login2.
            bind(repository.PasswordRulesRepository.class).to(com.elrifen.b_adapter.repository.login.PasswordRulesRepositoryImpl.class);
            // withName makes a separate key. Only an injection point marked
            // @Named("changePassword") receives ChangePasswordErrorTranslator; a plain
            // ErrorTranslator injection gets the unnamed binding at 954.
            bind(errors.ErrorTranslator.class).withName("changePassword").to(com.elrifen.ezreceipts.a_framework.translators.ChangePasswordErrorTranslator.class);
            // A second named ErrorTranslator key. Only @Named("submitPnpClaim") injection points
            // receive SubmitPnpClaimErrorTranslator.
            bind(errors.ErrorTranslator.class).withName("submitPnpClaim").to(com.elrifen.ezreceipts.a_framework.translators.SubmitPnpClaimErrorTranslator.class);
            // background: connectivity, crash, flags, chat
            bind(app.repository.ActionHandler.class).to(com.elrifen.b_adapter.repository.connectivity.ConnectivityRepositoryImpl.class);
            // A singleton: every injector of ConnectivityUseCase shares one
            // ConnectivityUseCaseImpl.
            bind(network.ConnectivityUseCase.class).to(com.elrifen.c_business.connectivity.ConnectivityUseCaseImpl.class).singleton();
            // Unlike the RallaDex storages at 843 and 846, ConnectivityRallaDexImpl is not marked
            // singleton on this line.
            bind(connectivity.ConnectivityStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.ConnectivityRallaDexImpl.class);
            // One RxThreadingProvider under provider.ThreadingProvider. The separate key
            // threading.ThreadingProvider at 953 names the same class with its own singleton
            // marker.
            bind(provider.ThreadingProvider.class).to(com.elrifen.ezreceipts.a_framework.rx.RxThreadingProvider.class).singleton();
            // network API
            bind(app.net.api.ApiEndpointProvider.class).to(com.elrifen.ezreceipts.a_framework.api.RetrofitApiEndpointProvider.class).singleton();
            // legacy screens (BaseActivity)
            bind(app.repository.CurrentSessionRepository.class).to(com.elrifen.b_adapter.repository.session.CurrentSessionRepositoryImpl.class).singleton();
            // The resume-session use case and repository are bound without a scope.
            bind(resume.ResumeSessionUseCase.class).to(com.elrifen.c_business.resume_session.ResumeSessionUseCaseImpl.class);
            bind(repository.ResumeSessionRepository.class).to(com.elrifen.b_adapter.repository.resume_session.ResumeSessionRepositoryImpl.class);
            // ResumeSessionStoreProvider's first product is kept and shared by every
            // ResumeSessionStorage injector.
            bind(resumesession.ResumeSessionStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.ResumeSessionStoreProvider()).providesSingleton();
            // The app.repository.ToggleHolder key is answered by AppStateRepositoryImpl.
            bind(app.repository.ToggleHolder.class).to(com.elrifen.b_adapter.repository.app_state.AppStateRepositoryImpl.class);
            // AppStateRallaDexImpl is not marked singleton here.
            bind(appstate.AppStateStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.AppStateRallaDexImpl.class);
            // start path storages
            bind(app.repository.ClientConfigurationRepository.class).to(com.elrifen.b_adapter.repository.login.ClientConfigurationRepositoryImpl.class);
            // The key configuration.ClientConfigurationStorage is answered by a class named as
            // remote storage.
            bind(configuration.ClientConfigurationStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ClientConfigurationRemoteStorageImpl.class);
            // The loginstorage.ClientConfigurationRallaDex key gets one shared object from
            // ClientConfigurationStoreProvider.
            bind(loginstorage.ClientConfigurationRallaDex.class).toProviderInstance((javax.inject.Provider) new app.ralladex.ClientConfigurationStoreProvider()).providesSingleton();
            // The app-rating repository and its remote storage are bound without a scope.
            bind(app.repository.AppRatingRepository.class).to(com.elrifen.b_adapter.repository.app_ratings.AppRatingRepositoryImpl.class);
            bind(apprating.AppRatingRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.AppRatingRemoteStorageImpl.class);
            // X8.AppRatingsRallaDex holds a single AppRatingInvitationStatusEntity behind get and
            // set. Because the provider's first product is kept, every injector reads the status
            // that any other injector set.
            bind(X8.AppRatingsRallaDex.class).toProviderInstance((javax.inject.Provider) new app.ralladex.AppRatingStoreProvider()).providesSingleton();
            // The CFMS settings repository, remote storage and persistent storage are bound across
            // these three lines, none of them scoped.
            bind(repository.CfmsSettingsRepository.class).to(com.elrifen.b_adapter.repository.login.CfmsSettingsRepositoryImpl.class);
            bind(storage.CfmsSettingsStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.CfmsSettingsRemoteStorageImpl.class);
            bind(storage.CfmsSettingsPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.CfmsSettingsPersistentStorageImpl.class);
            // The logout remote storage is bound without a scope.
            bind(logout.LogoutRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.LogoutRemoteStorageImpl.class);
            // start path storages (2)
            bind(requests.RequestFactory.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ClaimsAndActivityRemoteStorageImpl.class);
            // The requests.BeanHolder key gets the shared product of
            // ClaimsAndActivityStoreProvider.
            bind(requests.BeanHolder.class).toProviderInstance((javax.inject.Provider) new app.ralladex.ClaimsAndActivityStoreProvider()).providesSingleton();
            // The custom-instructions repository and remote storage are bound without a scope;
            // their volatile storage follows.
            bind(instructions.CustomInstructionsRepository.class).to(com.elrifen.b_adapter.repository.custom_instructions.CustomInstructionsRepositoryImpl.class);
            bind(instructions.CustomInstructionsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.CustomInstructionsRemoteStorageImpl.class);
            // The first product of CustomInstructionsStoreProvider is shared by all injectors.
            bind(instructions.CustomInstructionsVolatileStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.CustomInstructionsStoreProvider()).providesSingleton();
            // The expense-types repository and storage are bound here without a scope.
            bind(repository.ExpenseTypesRepository.class).to(com.elrifen.b_adapter.repository.expenses.ExpenseTypesRepositoryImpl.class);
            bind(expensetypesstorage.ExpenseTypesStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ExpenseTypesRemoteStorageImpl.class);
            // ExpenseTypesStorageProvider is itself a key, answered by the shared product of
            // ExpenseTypesStoreProvider.
            bind(expensetypesstorage.ExpenseTypesStorageProvider.class).toProviderInstance((javax.inject.Provider) new app.ralladex.ExpenseTypesStoreProvider()).providesSingleton();
            // start path storages (3)
            bind(repository.FileRepository.class).to(com.elrifen.b_adapter.repository.file.FileRepositoryImpl.class);
            bind(filestorage.FilePersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.FilePersistentStorageImpl.class);
            bind(filestorage.FileRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.FileRemoteStorageImpl.class);
            // LoginSettingsRallaDexImpl is not marked singleton on this line.
            bind(storage.LoginSettingsStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.LoginSettingsRallaDexImpl.class);
            // The storage.LoginStorage key is answered by LoginPersistentStorageImpl.
            bind(storage.LoginStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.LoginPersistentStorageImpl.class);
            // The maintenance-mode storage is bound to a remote implementation, without a scope.
            bind(storage.ServerInMaintenanceModeStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ServerInMaintenanceModeRemoteStorageImpl.class);
            // The app.data.BeanRepository key is answered by UserPersistentStorageImpl.
            bind(app.data.BeanRepository.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.UserPersistentStorageImpl.class);
            // The app.data.ItemHolder key gets one shared object from UserProfileStoreProvider.
            bind(app.data.ItemHolder.class).toProviderInstance((javax.inject.Provider) new app.ralladex.UserProfileStoreProvider()).providesSingleton();
            // push registration (FCM)
            bind(fcm.FcmTokenUseCase.class).to(com.elrifen.c_business.fcm.FcmTokenUseCaseImpl.class);
            // The app.repository.SettingsStore key is answered by FcmTokenRepositoryImpl.
            bind(app.repository.SettingsStore.class).to(com.elrifen.b_adapter.repository.fcm.FcmTokenRepositoryImpl.class);
            // The FCM token persistent and remote storages are bound on this line and the next.
            bind(fcm.FcmTokenPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.FcmTokenPersistentStorageImpl.class);
            bind(fcm.FcmTokenRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.FcmTokenRemoteStorageImpl.class);
            // The notification-settings repository and its persistent and remote storages are
            // bound across these three lines.
            bind(repository.NotificationSettingsRepository.class).to(com.elrifen.b_adapter.repository.notifications.NotificationSettingsRepositoryImpl.class);
            bind(notifications.NotificationSettingsPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.NotificationSettingsPersistentStorageImpl.class);
            // NotificationSettingsStorage is bound to the remote implementation.
            // NotificationSettingsPersistentStorage, on the line above, is a separate key.
            bind(notifications.NotificationSettingsStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.NotificationSettingsRemoteStorageImpl.class);
            // settings and profile (2)
            bind(datasource.EmailOptionsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.EmailOptionsRemoteStorageImpl.class);
            bind(repository.EmailOptionsRepository.class).to(com.elrifen.b_adapter.repository.profile_preferences.EmailOptionsRepositoryImpl.class);
            // The app.bean.BeanResolver key is answered by ContactInfoRemoteStorageImpl.
            bind(app.bean.BeanResolver.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ContactInfoRemoteStorageImpl.class);
            bind(countries.CountriesRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.CountriesRemoteStorageImpl.class);
            // This binds app.repository.ContactInfoRepository. W9.ContactInfoRepository is a
            // different type and is not bound here.
            bind(app.repository.ContactInfoRepository.class).to(com.elrifen.b_adapter.repository.countries.ContactInfoRepositoryImpl.class);
            // The reimbursement remote storage and repository are bound on this line and the next.
            bind(remote.ReimbursementRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ReimbursementRemoteStorageImpl.class);
            bind(app.repository.ReimbursementRepository.class).to(com.elrifen.b_adapter.repository.reimbursement.ReimbursementRepositoryImpl.class);
            // The text-options remote storage is bound here; its volatile storage comes from the
            // provider on the next line.
            bind(datasource.TextOptionsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.TextOptionsRemoteStorageImpl.class);
            // TextOptionsStoreProvider's first product is shared by all TextOptionsStorage
            // injectors.
            bind(datasource.TextOptionsStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.TextOptionsStoreProvider()).providesSingleton();
            // The text-options repository is bound without a scope.
            bind(app.repository.TextOptionsRepository.class).to(com.elrifen.b_adapter.repository.profile_preferences.TextOptionsRepositoryImpl.class);
            // home, claims, notifications (2)
            bind(session.NextSessionTimeoutUseCase.class).to(com.elrifen.c_business.session_timeout.NextSessionTimeoutUseCaseImpl.class);
            // A separate key from provider.ThreadingProvider at 893. It is also answered by
            // RxThreadingProvider and scoped as a singleton under this key.
            bind(threading.ThreadingProvider.class).to(com.elrifen.ezreceipts.a_framework.rx.RxThreadingProvider.class).singleton();
            // The unnamed ErrorTranslator key: any ErrorTranslator injection without @Named
            // resolves here.
            bind(errors.ErrorTranslator.class).to(com.elrifen.ezreceipts.feature.common.framework.presentation.ConnectivityErrorTranslator.class);
            // The current-claim repository is bound without a scope; its store is the provider
            // binding on the next line.
            bind(app.repository.CurrentClaimRepository.class).to(com.elrifen.b_adapter.repository.claim_wizard.CurrentClaimRepositoryImpl.class);
            // The app.beans.BeanCache key gets the shared product of CurrentClaimStoreProvider.
            bind(app.beans.BeanCache.class).toProviderInstance((javax.inject.Provider) new app.ralladex.CurrentClaimStoreProvider()).providesSingleton();
            // The W9.AccountStatementRepository key is answered by AccountStatementRepositoryImpl,
            // without a scope.
            bind(W9.AccountStatementRepository.class).to(com.elrifen.b_adapter.repository.account_statement.AccountStatementRepositoryImpl.class);
            // accountstatement.AccountStatementRemoteStorage is answered by its persisted
            // implementation.
            bind(accountstatement.AccountStatementRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.AccountStatementRemoteStorageImpl.class);
            // claim submission (2)
            bind(barcode.BarcodeScannerRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.BarcodeScannerRemoteStorageImpl.class);
            bind(barcodescans.BarcodeScannerPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.BarcodeScannerPersistentStorageImpl.class);
            // The usecase.BarCodeScannerUseCase key is answered by BarCodeScannerUseCaseImpl.
            bind(usecase.BarCodeScannerUseCase.class).to(com.elrifen.c_business.barcode_scanner.BarCodeScannerUseCaseImpl.class);
            // employee app settings
            bind(app.repository.EmployeeAppSettingsRepository.class).to(com.elrifen.b_adapter.repository.ee_app_settings.EmployeeAppSettingsRepositoryImpl.class);
            bind(appsettings.AppSettingsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.EmployeeAppSettingsRemoteStorageImpl.class);
            // The provider's first product is shared by every AppSettingsVolatileStorage injector.
            bind(appsettings.AppSettingsVolatileStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.EmployeeAppSettingsStoreProvider()).providesSingleton();
            // settings and profile (3)
            bind(app.loader.PairLoader.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.SettingsRemoteStorageImpl.class);
            // The settings repository is bound without a scope.
            bind(app.repository.SettingsRepository.class).to(com.elrifen.b_adapter.repository.settings.SettingsRepositoryImpl.class);
            // The employee-settings remote storage is bound here; the settings provider key
            // follows.
            bind(employeesettings.EmployeeSettingsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.EmployeeSettingsRemoteStorageImpl.class);
            // EmployeeSettingsProvider is a key answered by the shared product of
            // EmployeeSettingsStoreProvider.
            bind(employeesettings.EmployeeSettingsProvider.class).toProviderInstance((javax.inject.Provider) new app.ralladex.EmployeeSettingsStoreProvider()).providesSingleton();
            // The employee-settings repository is bound without a scope.
            bind(repository.EmployeeSettingsRepository.class).to(com.elrifen.b_adapter.repository.ee_settings.EmployeeSettingsRepositoryImpl.class);
            // The FSA direct-pay storage and repository are bound on this line and the next.
            bind(directpay.FsaDirectPayStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.FsaDirectPayRemoteStorageImpl.class);
            bind(repository.FsaDirectPayRepository.class).to(com.elrifen.b_adapter.repository.fsa_direct_pay.FsaDirectPayRepositoryImpl.class);
            // settings
            bind(errors.ErrorTranslator.class).withName("").to(com.elrifen.ezreceipts.feature.common.framework.presentation.ConnectivityErrorTranslator.class);
            // The four barcode-scanner presenter keys here are each answered by their Impl classes
            // without a scope.
            bind(barcode.EnterBarcodeManuallyPresenter.class).to(com.elrifen.b_adapter.presenter.barcode_scanner.EnterBarcodeManuallyPresenterImpl.class);
            bind(barcode.BarcodeScannerInfoPresenter.class).to(com.elrifen.b_adapter.presenter.barcode_scanner.BarcodeScannerInfoPresenterImpl.class);
            bind(barcode.BarcodeScannerPresenter.class).to(com.elrifen.b_adapter.presenter.barcode_scanner.BarcodeScannerPresenterImpl.class);
            bind(barcode.BarcodeCopyrightNoticePresenter.class).to(com.elrifen.b_adapter.presenter.barcode_scanner.BarcodeCopyrightNoticePresenterImpl.class);
            // The app.settings.ValueStore key is answered by FsaDirectPayUseCaseImpl.
            bind(app.settings.ValueStore.class).to(com.elrifen.c_business.fsa_direct_pay.FsaDirectPayUseCaseImpl.class);
            // The controller.ScannerView key is answered by FsaDirectPaySettingsPresenterImpl.
            bind(controller.ScannerView.class).to(com.elrifen.b_adapter.presenter.fsa_direct_pay.FsaDirectPaySettingsPresenterImpl.class);
            // The app.settings2 keys on these three lines are answered by settings presenters:
            // ProgressView by OnlineAccessPresenterImpl, MessageView by
            // ProvideAppFeedbackContractImpl and ReadOnlyView by AppOptionsPresenterImpl.
            bind(app.settings2.ProgressView.class).to(com.elrifen.b_adapter.presenter.settings.OnlineAccessPresenterImpl.class);
            bind(app.settings2.MessageView.class).to(com.elrifen.b_adapter.presenter.settings.ProvideAppFeedbackContractImpl.class);
            bind(app.settings2.ReadOnlyView.class).to(com.elrifen.b_adapter.presenter.settings.AppOptionsPresenterImpl.class);
            // The resources remote storage and repository are bound without a scope.
            bind(resources.ResourcesRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ResourcesRemoteStorageImpl.class);
            bind(app.repository.ResourcesRepository.class).to(com.elrifen.b_adapter.repository.resources.ResourcesRepositoryImpl.class);
            // loginstore
            bind(storage.LoginApiStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.LoginApiRemoteStorageImpl.class);
            // The AnalyticsProvider key is answered by FirebaseAnalyticsProviderImpl. It is not
            // marked singleton on this line.
            bind(analytics.AnalyticsProvider.class).to(com.elrifen.ezreceipts.a_framework.analytics.FirebaseAnalyticsProviderImpl.class);
            // loginui
            bind(app.login.PinSetupPresenter.class).to(com.elrifen.b_adapter.presenter.login.SetupPinPresenterImpl.class);
            // The PIN re-entry and ID-verification presenters are bound without a scope.
            bind(app.login.ReEnterPinPresenter.class).to(com.elrifen.b_adapter.presenter.login.ReEnterPinPresenterImpl.class);
            bind(app.login.IdVerificationPresenter.class).to(com.elrifen.b_adapter.presenter.login.IdVerificationPresenterImpl.class);
            // oidc
            bind(oidc.OidcProvider.class).to(com.elrifen.ezreceipts.a_framework.provider.OidcProviderImpl.class).singleton();
            // submit
            bind(storage.CurrentClaimRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.CurrentClaimRemoteStorageImpl.class);
            // The current-claim temp repository is bound here; its holder follows from a provider.
            bind(app.repository.CurrentClaimTempRepository.class).to(com.elrifen.b_adapter.repository.claim_wizard.CurrentClaimTempRepositoryImpl.class);
            // The app.beans.BeanHolder key gets the shared product of
            // CurrentClaimTempStoreProvider.
            bind(app.beans.BeanHolder.class).toProviderInstance((javax.inject.Provider) new app.ralladex.CurrentClaimTempStoreProvider()).providesSingleton();
            // The data-import repository is bound without a scope; its holder comes from the
            // provider on the next line.
            bind(app.repository.DataImportRepository.class).to(com.elrifen.b_adapter.repository.claim_wizard.DataImportRepositoryImpl.class);
            // The app.beans.ItemHolder key gets one shared object from DataImportStoreProvider. It
            // is a different key from app.data.ItemHolder at 931.
            bind(app.beans.ItemHolder.class).toProviderInstance((javax.inject.Provider) new app.ralladex.DataImportStoreProvider()).providesSingleton();
            // The HMR claim repository is bound here; the app.beans.LookupService key on the next
            // line is answered by HmrClaimPersistentStorageImpl.
            bind(repository.HmrTorsaBexRepository.class).to(com.elrifen.b_adapter.repository.claim_wizard.HmrTorsaBexRepositoryImpl.class);
            bind(app.beans.LookupService.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.HmrClaimPersistentStorageImpl.class);
            // The submission-service repository is bound without a scope.
            bind(repository.SubmissionServiceRepository.class).to(com.elrifen.b_adapter.repository.submit.SubmissionServiceRepositoryImpl.class);
            // The app.callback.TextCallback key is answered by SubmissionServiceRemoteStorageImpl.
            bind(app.callback.TextCallback.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.SubmissionServiceRemoteStorageImpl.class);
            // The Claims AI persistent storage is bound without a scope.
            bind(claims.ClaimsAiPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ClaimsAiPersistentStorageImpl.class);
            // The wellness repository is bound here; its volatile storage comes from a provider on
            // the next line.
            bind(repository.WellnessRepository.class).to(com.elrifen.b_adapter.repository.login.WellnessRepositoryImpl.class);
            // The first product of WellnessStoreProvider is shared by all WellnessVolatileStorage
            // injectors.
            bind(storage.WellnessVolatileStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.WellnessStoreProvider()).providesSingleton();
            // app.repository.ClaimsAiRepository is answered by ClaimsAiRepositoryImpl.
            // repository.ClaimsAiRepository at 1077 is a different key.
            bind(app.repository.ClaimsAiRepository.class).to(com.elrifen.b_adapter.repository.claims_ai.ClaimsAiRepositoryImpl.class);
            bind(claimsai.ClaimsAiRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ClaimsAiRemoteStorageImpl.class);
            // A singleton under claimsai.ClaimsAiStorage. ClaimsAiRallaDexImpl is bound again at
            // 1077 under repository.ClaimsAiRepository, with its own singleton marker.
            bind(claimsai.ClaimsAiStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.ClaimsAiRallaDexImpl.class).singleton();
            // The chooser presenter is bound without a scope.
            bind(app.torsabex.TorsaBexChooserPresenter.class).to(com.elrifen.b_adapter.presenter.claim_wizard_chooser.TorsaBexChooserPresenterImpl.class);
            // A singleton: every injector of ClaimWizardChooserUseCase shares one
            // ClaimWizardChooserUseCaseImpl.
            bind(chooser.ClaimWizardChooserUseCase.class).to(com.elrifen.c_business.claim_wizard.ClaimWizardChooserUseCaseImpl.class).singleton();
            // The receipt-options page presenter is bound without a scope.
            bind(app.submit.model.ReceiptOptionsPagePresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.ReceiptOptionsPagePresenterImpl.class);
            // submit2: the flow's other screens and use cases
            bind(app.submit.model.CustomInstructionsPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.CustomInstructionsPresenterImpl.class);
            // The app.model.RangeSource key is answered by WellnessUseCaseImpl.
            bind(app.model.RangeSource.class).to(com.elrifen.c_business.submit.WellnessUseCaseImpl.class);
            // The add-provider presenter is bound without a scope.
            bind(app.submit.model.AddProviderPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.AddProviderPresenterImpl.class);
            // The app.model.LineItemHolder key is answered by ProvidersUseCaseImpl.
            bind(app.model.LineItemHolder.class).to(com.elrifen.c_business.submit.ProvidersUseCaseImpl.class);
            // The add-signature presenter is bound without a scope.
            bind(app.submit.model.AddSignaturePresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.AddSignaturePresenterImpl.class);
            // pnp
            bind(app.obtaro.CompletionView.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSettingsPresenterImpl.class);
            // The app.obtaro keys here are each answered by a pick-and-process presenter named
            // differently from its key. For example, CancelActions is answered by
            // ObtaRoSettingsConfirmationPresenterImpl.
            bind(app.obtaro.CancelActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSettingsConfirmationPresenterImpl.class);
            // The ConfirmActions key is answered by ObtaRoNotCoveredPresenterImpl.
            bind(app.obtaro.ConfirmActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoNotCoveredPresenterImpl.class);
            // The auto-pay use case, repository and remote storage are bound across these three
            // lines.
            bind(usecase.AutoPayUseCase.class).to(com.elrifen.c_business.auto_pay.AutoPayUseCaseImpl.class);
            bind(app.repository.PnpAutoPayOptionsRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.PnpAutoPayOptionsRepositoryImpl.class);
            bind(storage.PnpAutoPayOptionsStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.PnpAutoPayOptionsRemoteStorageImpl.class);
            // The account-locked repository is bound here; AccountLockedRallaDexImpl on the next
            // line is not marked singleton.
            bind(app.repository.AccountLockedRepository.class).to(com.elrifen.b_adapter.repository.login.AccountLockedRepositoryImpl.class);
            bind(storage.AccountLockedStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.AccountLockedRallaDexImpl.class);
            // The app.repository.CounterHolder key is answered by PinRetryNumberRepositoryImpl.
            bind(app.repository.CounterHolder.class).to(com.elrifen.b_adapter.repository.login.PinRetryNumberRepositoryImpl.class);
            // A singleton: one PinRetryNumberRallaDexImpl holds whatever count it keeps for every
            // injector of PinRetryNumberStorage.
            bind(storage.PinRetryNumberStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.PinRetryNumberRallaDexImpl.class).singleton();
            // The temp-user repository is bound without a scope.
            bind(app.repository.TempUserRepository.class).to(com.elrifen.b_adapter.repository.login.TempUserRepositoryImpl.class);
            // account.TempUserStorage keeps a TempUserEntity through set and get. Because the
            // provider's first product is kept, what one injector sets is what every other
            // injector gets.
            bind(account.TempUserStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.TempUserNameStoreProvider()).providesSingleton();
            // The two-factor repository is bound here.
            bind(repository.TwoFaAuthRepository.class).to(com.elrifen.b_adapter.repository.two_fa.TwoFaAuthRepositoryImpl.class);
            // The repository.ReceiptRepository key is answered by TwoFaAuthRemoteStorageImpl.
            bind(repository.ReceiptRepository.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.TwoFaAuthRemoteStorageImpl.class);
            // The repository.ToggleState key is answered by TwoFaAuthPersistentStorageImpl.
            bind(repository.ToggleState.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.TwoFaAuthPersistentStorageImpl.class);
            // The repository.ValueHolder key gets one shared object from TwoFaAuthStoreProvider.
            bind(repository.ValueHolder.class).toProviderInstance((javax.inject.Provider) new app.ralladex.TwoFaAuthStoreProvider()).providesSingleton();
            // The claim-filters repository is bound here; its storage key on the next line is
            // answered by a persistent implementation.
            bind(app.repository.ObtaRoClaimClaimFiltersRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.ObtaRoClaimClaimFiltersRepositoryImpl.class);
            bind(claims.PickAndProcessClaimFiltersStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ObtaRoClaimFiltersPersistentStorageImpl.class);
            // The rollover-claims header counts and rollover claims are bound to remote storages.
            bind(storage.PnpRolloverClaimsHeaderCountsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.PnpRolloverClaimsHeaderCountsRemoteStorageImpl.class);
            bind(storage.PickAndProcessRolloverClaimsRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ObtaRoRolloverClaimsRemoteStorageImpl.class);
            // These three provider lines each create their own provider here and keep its first
            // product, so rollover claims, hidden claims and header counts are each one shared
            // object.
            bind(storage.PickAndProcessRolloverClaimsVolatileStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.ObtaRoRolloverClaimsStoreProvider()).providesSingleton();
            bind(storage.HiddenClaimsStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.ObtaRoHiddenClaimsStoreProvider()).providesSingleton();
            bind(storage.PnpRolloverClaimsHeadersCountVolatileStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.PnpRolloverClaimsHeadersCountStoreProvider()).providesSingleton();
            // The storage.PickAndProcessSomeStorage key gets the shared product of
            // PnpPmbClaimStoreProvider.
            bind(storage.PickAndProcessSomeStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.PnpPmbClaimStoreProvider()).providesSingleton();
            // This binds storage.UnverifiedCardTransactionsStorage to the remote implementation.
            bind(storage.UnverifiedCardTransactionsStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.UnverifiedCardTransactionsRemoteStorageImpl.class);
            // w9.UnverifiedCardTransactionsStorage is a different key from
            // storage.UnverifiedCardTransactionsStorage at 1047 and is served by a provider.
            bind(w9.UnverifiedCardTransactionsStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.UnverifiedCardTransactionsStoreProvider()).providesSingleton();
            // The unverified-transactions and rollover-claims repositories are bound without a
            // scope.
            bind(app.repository.UnverifiedCardTransactionsRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.UnverifiedCardTransactionsRepositoryImpl.class);
            bind(app.repository.ObtaRoRolloverClaimsRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.ObtaRoRolloverClaimsRepositoryImpl.class);
            // The hidden-claims repository is bound without a scope.
            bind(repository.ObtaRoHiddenClaimsRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.ObtaRoHiddenClaimsRepositoryImpl.class);
            // The U9.ObtaRoUnverifiedTransactionsUseCase key is answered by
            // ObtaRoUnverifiedTransactionsUseCaseImpl.
            bind(U9.ObtaRoUnverifiedTransactionsUseCase.class).to(com.elrifen.c_business.pick_and_process_hccr.ObtaRoUnverifiedTransactionsUseCaseImpl.class);
            // The rollover-claims use case is bound without a scope.
            bind(pickandprocessusecases.RolloverClaimsUseCase.class).to(com.elrifen.c_business.pick_and_process.RolloverClaimsUseCaseImpl.class);
            // The app.obtaro.SetupView key is answered by ObtaRoClaimChooserPresenterImpl.
            bind(app.obtaro.SetupView.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoClaimChooserPresenterImpl.class);
            // The app.obtaro.ProviderFormView key is answered by ObtaRoHiddenClaimsPresenterImpl.
            bind(app.obtaro.ProviderFormView.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoHiddenClaimsPresenterImpl.class);
            // The app.model.TravelDetails key is answered by SubmitObtaRoUseCaseImpl.
            bind(app.model.TravelDetails.class).to(com.elrifen.c_business.submit.SubmitObtaRoUseCaseImpl.class);
            // The app.repository.ClaimDetailRepository key is answered by
            // PnpPmbClaimRepositoryImpl.
            bind(app.repository.ClaimDetailRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.PnpPmbClaimRepositoryImpl.class);
            // The PnP validation repository and the claim and validation remote storages are bound
            // across these three lines.
            bind(app.repository.PnpValidationRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.PnpValidationRepositoryImpl.class);
            bind(storage.PnpClaimStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.PnpClaimRemoteStorageImpl.class);
            bind(storage.PnpValidationStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.PnpValidationRemoteStorageImpl.class);
            // The local dependent entity ID provider is bound without a scope.
            bind(providers.LocalDependentEntityIdProvider.class).to(com.elrifen.ezreceipts.a_framework.provider.LocalDependentEntityIdProviderImpl.class);
            // The ListActions, ChoiceFlow and ProcessActions keys are answered by
            // PickAProcessPresenterImpl, ObtaRoEnterAmountPresenterImpl and
            // ObtaRoSummaryPresenterImpl.
            bind(app.obtaro.ListActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.PickAProcessPresenterImpl.class);
            bind(app.obtaro.ChoiceFlow.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoEnterAmountPresenterImpl.class);
            bind(app.obtaro.ProcessActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSummaryPresenterImpl.class);
            // storage.WellnessStorage is a different key from storage.WellnessVolatileStorage at
            // 1009.
            bind(storage.WellnessStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.WellnessRemoteStorageImpl.class);
            // The ProviderActions and ResultActions keys are answered by the select-provider and
            // auto presenters.
            bind(app.obtaro.ProviderActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSelectProviderPresenterImpl.class);
            bind(app.obtaro.ResultActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoAutoPresenterImpl.class);
            // pnp2
            bind(app.obtaro.FormEvents.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSelectUnverifiedPresenterImpl.class);
            // pnp: participating plans, claim filters
            bind(app.obtaro.ClosableView.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ParticipatingHealthPlansPresenterImpl.class);
            // The app.obtaro.ProgressView key is answered by
            // ObtaRoClaimChooserFiltersPresenterImpl. app.settings2.ProgressView at 983 is a
            // different key.
            bind(app.obtaro.ProgressView.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoClaimChooserFiltersPresenterImpl.class);
            // The app.obtaro.PickViewHandle key is answered by ObtaRoAddProviderPresenterImpl.
            bind(app.obtaro.PickViewHandle.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoAddProviderPresenterImpl.class);
            // home
            bind(statements.AccountStatementsPresenter.class).to(com.elrifen.b_adapter.presenter.account_statements.AccountStatementsPresenterImpl.class);
            // The key and the implementation both come from the adapter's home package; the
            // binding is not scoped.
            bind(com.elrifen.b_adapter.presenter.home.UserHomePresenterContract.class).to(com.elrifen.b_adapter.presenter.home.UserHomePresenterImpl.class);
            // A second key for ClaimsAiRallaDexImpl, besides claimsai.ClaimsAiStorage at 1012.
            // Each line marks its own key as a singleton.
            bind(repository.ClaimsAiRepository.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.ClaimsAiRallaDexImpl.class).singleton();
            // loginpres
            bind(app.login.LoginPresenter.class).to(com.elrifen.b_adapter.presenter.login.LoginPresenterImpl.class);
            // logincase
            bind(com.elrifen.c_business.login.LoginUseCase.class).to(com.elrifen.c_business.login.LoginUseCaseImpl.class);
            // login: the saved username (the login screen's "Save username")
            bind(com.elrifen.c_business.repository.UsernameSaveRepository.class).to(com.elrifen.b_adapter.repository.login.SaveUsernameRepositoryImpl.class);
            // SaveUsernamePersistentStorage is bound to a persisted implementation.
            bind(com.elrifen.b_adapter.repository.login.SaveUsernamePersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.SaveUsernamePersistentStorageImpl.class);
            // The adapter's SaveUsernameRepository key is answered by a volatile RallaDex. The
            // UsernameSaveRepository key above is a different one.
            bind(com.elrifen.b_adapter.repository.login.SaveUsernameRepository.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.SaveUsernameRallaDexImpl.class);
            // The W9.AppRepository key is answered by AppRepositoryImpl, without a scope.
            bind(W9.AppRepository.class).to(com.elrifen.b_adapter.repository.app.AppRepositoryImpl.class);
            // The app persistent storage is bound here.
            bind(appstorage.AppPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.AppPersistentStorageImpl.class);
            // The notification-messages repository and remote storage are bound on this line and
            // the next.
            bind(repository.NotificationMessagesRepository.class).to(com.elrifen.b_adapter.repository.notifications.NotificationMessagesRepositoryImpl.class);
            bind(notificationstorage.NotificationMessagesStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.NotificationMessagesRemoteStorageImpl.class);
            // push notifications: seen and deleted messages sent to the server, the unseen count
            bind(app.store.ReceiptStore.class).to(com.elrifen.c_business.notifications.PushNotificationsUseCaseImpl.class).singleton();
            // The push-notifications repository is bound without a scope.
            bind(repository.PushNotificationsRepository.class).to(com.elrifen.b_adapter.repository.notifications.PushNotificationsRepositoryImpl.class);
            // A singleton: one PushNotificationsRallaDexImpl serves every PushNotificationsStorage
            // injector.
            bind(notifications.PushNotificationsStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.PushNotificationsRallaDexImpl.class).singleton();
            // userhome
            bind(providers.TimerProvider.class).to(com.elrifen.ezreceipts.a_framework.provider.TimerProviderImpl.class).singleton();
            // The user-home use case is bound without a scope; TimerProvider above is a singleton.
            bind(usecase.UserHomeUseCase.class).to(com.elrifen.c_business.user_home.UserHomeUseCaseImpl.class);
            // twofa
            bind(auth.twofa.TwoFaPinOptionsPresenter.class).to(com.elrifen.b_adapter.presenter.two_fa.TwoFaPinOptionsPresenterImpl.class);
            // The adapter-side TwoFaPresenter and the auth.twofa presenter keys are each answered
            // by their Impls without a scope.
            bind(com.elrifen.b_adapter.presenter.two_fa.TwoFaPresenter.class).to(com.elrifen.b_adapter.presenter.two_fa.TwoFaPresenterImpl.class);
            bind(auth.twofa.AccountVerificationOptionsPresenter.class).to(com.elrifen.b_adapter.presenter.two_fa.AccountVerificationOptionsPresenterImpl.class);
            // The AccountVerificationPresenter key is answered by
            // AccountVerificationSelfIdPresenterImpl.
            bind(auth.twofa.AccountVerificationPresenter.class).to(com.elrifen.b_adapter.presenter.two_fa.AccountVerificationSelfIdPresenterImpl.class);
            // twofacase
            bind(twofa.usecase.AccountView.class).to(com.elrifen.c_business.two_fa.TwoFaUseCaseImpl.class);
            // repos1
            bind(app.repository.AppMessagesRepository.class).to(com.elrifen.b_adapter.repository.app_message.AppMessagesRepositoryImpl.class);
            // The entityholder.PairLookup key is answered by AppMessagesRemoteStorageImpl.
            bind(entityholder.PairLookup.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.AppMessagesRemoteStorageImpl.class);
            // The entityholder.EntityHolder key gets one shared object from
            // AppMessagesStoreProvider.
            bind(entityholder.EntityHolder.class).toProviderInstance((javax.inject.Provider) new app.ralladex.AppMessagesStoreProvider()).providesSingleton();
            // The Intercom repository and its persistent and remote storages are bound across
            // these three lines.
            bind(repository.IntercomRepository.class).to(com.elrifen.b_adapter.repository.intercom.IntercomRepositoryImpl.class);
            bind(intercom.IntercomPersistentStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.IntercomPersistentStorageImpl.class);
            bind(intercom.IntercomRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.IntercomRemoteStorageImpl.class);
            // The q9.IntercomSettingsStorage key gets the shared product of IntercomStoreProvider.
            bind(q9.IntercomSettingsStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.IntercomStoreProvider()).providesSingleton();
            // The states repository is bound without a scope.
            bind(app.repository.StatesRepository.class).to(com.elrifen.b_adapter.repository.login.StatesRepositoryImpl.class);
            // app.states.StatesStorage and r9.StatesStorage, on the next line, share a simple name
            // but are different keys; the package an injector imports decides which binding it
            // gets.
            bind(app.states.StatesStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.StatesRemoteStorageImpl.class);
            // r9.StatesStorage is served by the first object of StatesStoreProvider.
            bind(r9.StatesStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.StatesStoreProvider()).providesSingleton();
            // repos2
            bind(app.repository.EnrolledPlansRepository.class).to(com.elrifen.b_adapter.repository.login.EnrolledPlansRepositoryImpl.class);
            // The enrolled-plans storage is bound to a remote implementation; the RallaDex key on
            // the next line uses a provider.
            bind(loginstorage.EnrolledPlansStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.EnrolledPlansRemoteStorageImpl.class);
            // The first product of EnrolledPlansStoreProvider is shared by all
            // EnrolledPlansRallaDex injectors.
            bind(loginstorage.EnrolledPlansRallaDex.class).toProviderInstance((javax.inject.Provider) new app.ralladex.EnrolledPlansStoreProvider()).providesSingleton();
            // The providers repository and its remote and volatile storages are bound across these
            // three lines.
            bind(repository.ProviderRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.ProvidersRepositoryImpl.class);
            bind(storage.ProvidersStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ProvidersRemoteStorageImpl.class);
            // ProvidersRallaDexImpl is not marked singleton on this line.
            bind(storage.ProvidersVolatileStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.ProvidersRallaDexImpl.class);
            // The health-plan carriers repository and storage are bound here; their list storage
            // comes from a provider.
            bind(repository.HealthPlanCarriersRepository.class).to(com.elrifen.b_adapter.repository.pick_and_process.HealthPlanCarriersRepositoryImpl.class);
            bind(storage.HealthPlanCarriersRepositoryStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.HealthPlanCarriersRemoteStorageImpl.class);
            // w9.HealthPlanCarriersListStorage is served by the shared product of
            // HealthPlanCarriersStoreProvider.
            bind(w9.HealthPlanCarriersListStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.HealthPlanCarriersStoreProvider()).providesSingleton();
            // The change-password remote storage is bound without a scope.
            bind(storage.ChangePasswordStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.ChangePasswordRemoteStorageImpl.class);
            // start
            bind(app.repository.CommuterRepository.class).to(com.elrifen.b_adapter.repository.commuter.CommuterRepositoryImpl.class);
            // The commuter remote storage is bound without a scope.
            bind(commuter.CommuterRemoteStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.CommuterRemoteStorageImpl.class);
            // CommuterProvider2 and CommuterBenefitIdNameStorage each have their own provider
            // object, so each keeps its own shared product.
            bind(commuter.CommuterProvider2.class).toProviderInstance((javax.inject.Provider) new app.ralladex.CommuterStoreProvider()).providesSingleton();
            bind(commuter.CommuterBenefitIdNameStorage.class).toProviderInstance((javax.inject.Provider) new app.ralladex.CommuterBenefitStoreProvider()).providesSingleton();
            // settings
            bind(usecase.ProfilePreferencesUseCase.class).to(com.elrifen.c_business.profile_preferences.ProfilePreferencesUseCaseImpl.class);
            // The email-preferences presenter is bound without a scope.
            bind(app.ui.contracts.EmailPreferencesPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.EmailPreferencesPresenterImpl.class);
            // The app.settings2.FeedbackView key is answered by ContactUsPresenterImpl.
            bind(app.settings2.FeedbackView.class).to(com.elrifen.b_adapter.presenter.settings.ContactUsPresenterImpl.class);
            // login2
            bind(storage.PasswordRulesStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.PasswordRulesRemoteStorageImpl.class);
            // home2
            bind(app.repository.HealthCareCardReceiptsRepository.class).to(com.elrifen.b_adapter.repository.claims_and_activity.HealthCareCardReceiptsRepositoryImpl.class);
            // The requests.ResponseLoader key is answered by
            // HealthCareCardReceiptsRemoteStorageImpl.
            bind(requests.ResponseLoader.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.HealthCareCardReceiptsRemoteStorageImpl.class);
            // The implementation comes from the key's own importdata package,
            // HccrImportDataStorage, not from the framework layer.
            bind(importdata.ImportDataStorage.class).to(importdata.HccrImportDataStorage.class);
            // settings2
            bind(app.ui.contracts.ProfilePreferencesPresenter2.class).to(com.elrifen.b_adapter.presenter.profile_preferences.TextPreferencesPresenterImpl.class);
            // profile
            bind(app.ui.contracts.ContactInfoPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.ContactInfoPresenterImpl.class);
            // The states use case is bound without a scope.
            bind(states.StatesUseCase.class).to(com.elrifen.c_business.states.StatesUseCaseImpl.class);
            // reimb
            bind(app.repository.DpImageRepository.class).to(com.elrifen.b_adapter.repository.dependent.DpImageRepositoryImpl.class);
            // DpImageRallaDexImpl is not marked singleton on this line.
            bind(dpimage.DpImageStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.volatil.DpImageRallaDexImpl.class);
            // The app.obtaro.ChoiceActions key is answered by EditDependentImagePresenterImpl.
            bind(app.obtaro.ChoiceActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.EditDependentImagePresenterImpl.class);
            // journey
            bind(app.contact.state.SetUpPasskeyPresenter.class).to(com.elrifen.b_adapter.presenter.oidc.SetUpPasskeyPresenterImpl.class);
            // The journey presenters are bound without a scope.
            bind(app.contact.state.FailedPasswordPresenter.class).to(com.elrifen.b_adapter.presenter.oidc.FailedPasswordPresenterImpl.class);
            // UpdateContactInformationPresenter is bound here by name.
            bind(app.contact.state.UpdateContactInformationPresenter.class).to(com.elrifen.b_adapter.presenter.oidc.UpdateContactInformationPresenterImpl.class);
            // journey screens no step of the tree opens (README): their presenters, for the fragments that inject them
            bind(app.contact.state.OidcPinDeliveryOptionsPresenter.class).to(com.elrifen.b_adapter.presenter.oidc.OidcPinDeliveryOptionsPresenterImpl.class);
            // The verify-identity intro presenter is bound without a scope.
            bind(app.contact.state.OidcVerifyIdentityIntroPresenter.class).to(com.elrifen.b_adapter.presenter.oidc.OidcVerifyIdentityIntroPresenterImpl.class);
            // The phone-verification presenter is answered by an Impl in the adapter's passkey
            // package.
            bind(phoneverification.EnterPhoneVerificationPresenter.class).to(com.elrifen.b_adapter.presenter.passkey.EnterPhoneVerificationPresenterImpl.class);
            // settings (hub)
            bind(app.settings2.MainView.class).to(com.elrifen.b_adapter.presenter.settings.SettingsPresenterImpl.class);
            // The reimbursement bank-account use case is bound without a scope.
            bind(usecase.ReimbursementBavUseCase.class).to(com.elrifen.c_business.profile_preferences.ReimbursementBavUseCaseImpl.class);
            // The reimbursement, notifications, login-preferences and profile hub presenters are
            // bound across these four lines, none of them scoped.
            bind(app.ui.contracts.ReimbursementBavPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.ReimbursementBavPresenterImpl.class);
            bind(app.ui.contracts.NotificationsPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.NotificationsSettingsPresenterImpl.class);
            bind(app.ui.contracts.LoginPreferencesPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.LoginPreferencesSettingsPresenterImpl.class);
            bind(app.ui.contracts.ProfilePreferencesPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.ProfilePreferencesHubPresenterImpl.class);
            // rest
            bind(app.lifecycle.Pausable.class).to(com.elrifen.b_adapter.presenter.connectivity.ConnectivityPresenterImpl.class);
            // The Intercom chat use case and presenter are bound without a scope.
            bind(chat.IntercomChatUseCase.class).to(com.elrifen.c_business.intercom.IntercomChatUseCaseImpl.class);
            bind(app.intercom.IntercomChatPresenter.class).to(com.elrifen.b_adapter.presenter.chat.IntercomChatPresenterImpl.class);
            // The learn-more presenter is answered by an Impl in the adapter's passkey package.
            bind(learnmore.LearnMorePresenter.class).to(com.elrifen.b_adapter.presenter.passkey.LearnMorePresenterImpl.class);
            // wizard
            bind(app.model.ExpenseSource.class).to(com.elrifen.c_business.submit.CommuterUseCaseImpl.class);
            // The commuter account-statement detail presenter is bound without a scope.
            bind(statements.AccountStatementCommuterDetailPresenter.class).to(com.elrifen.b_adapter.presenter.account_statements.AccountStatementCommuterDetailPresenterImpl.class);
            // hmr
            bind(com.elrifen.b_adapter.presenter.hmr.HmrSignaturePresenter.class).to(com.elrifen.b_adapter.presenter.hmr.HmrSignaturePresenterImpl.class);
            // The HMR enter-receipts preview presenter is bound without a scope, like the HMR
            // signature presenter above.
            bind(com.elrifen.b_adapter.presenter.hmr.HmrEnterReceiptsPreviewPresenter.class).to(com.elrifen.b_adapter.presenter.hmr.HmrEnterReceiptsPreviewPresenterImpl.class);
            // leaked
            bind(app.login.LeakedCredentialsPresenter.class).to(com.elrifen.b_adapter.presenter.login.LeakedCredentialsPresenterImpl.class);
            // submit (fragment submit flow)
            bind(usecase.SubmitCurrentClaimUseCase.class).to(com.elrifen.c_business.submit.SubmitCurrentClaimUseCaseImpl.class);
            // The resource provider is bound without a scope.
            bind(providers.ResourceProvider.class).to(com.elrifen.ezreceipts.a_framework.provider.ResourceProviderImpl.class);
            // claimsai
            bind(claimsai.ClaimsAiUseCase.class).to(com.elrifen.c_business.claims_ai.ClaimsAiUseCaseImpl.class);
            // settings (reimbursement method form)
            bind(reimbursement.ReimbursementPresenter.class).to(com.elrifen.b_adapter.presenter.profile_preferences.ReimbursementPresenterImpl.class);
            // The reimbursement use case is bound without a scope.
            bind(usecases.ReimbursementUseCase.class).to(com.elrifen.c_business.profile_preferences.ReimbursementUseCaseImpl.class);
            // The app.model.SubmitState key is answered by AddClaimReceiptsUseCaseImpl.
            bind(app.model.SubmitState.class).to(com.elrifen.c_business.submit.AddClaimReceiptsUseCaseImpl.class);
            // submit (add-receipts step)
            bind(app.submit.model.AddReceiptsPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.AddReceiptsPresenterImpl.class);
            // summary2 (summary screen)
            bind(app.submit.model.SummaryPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.SummaryPresenterImpl.class);
            // summary3 (the summary presenter's use cases)
            bind(app.model.Tracker.class).to(com.elrifen.c_business.submit.SummaryUseCaseImpl.class);
            // The SignatureUseCase key is answered by SignatureDetailsUseCaseImpl.
            bind(usecase.SignatureUseCase.class).to(com.elrifen.c_business.submit.SignatureDetailsUseCaseImpl.class);
            // the item dialogs: SSN entry, no-receipt statement; the signature details (no screen)
            bind(app.submit.model.PatientSSNPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.PatientSSNPresenterImpl.class);
            // The no-receipt and signature-details presenters are bound on this line and the next.
            bind(app.submit.model.NoReceiptProvidedPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.NoReceiptProvidedPresenterImpl.class);
            bind(app.submit.model.SignatureDetailsPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.SignatureDetailsPresenterImpl.class);
            // The more-info-required use case is bound without a scope.
            bind(usecase.MoreInfoRequiredUseCase.class).to(com.elrifen.c_business.submit.MoreInfoRequiredUseCaseImpl.class);
            // the expense-type step: the claim's expense types (SelectDescriptionPresenterImpl, the receipts presenters)
            bind(app.model.SubmitContext.class).to(com.elrifen.c_business.submit.ExpenseTypesUseCaseImpl.class);
            // The description presenter is answered by SelectDescriptionPresenterImpl.
            bind(app.submit.model.DescriptionPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.SelectDescriptionPresenterImpl.class);
            // the dependent (patient) step: its use case keeps the add-patient draft between steps
            bind(app.data.store.ClaimStore2.class).to(com.elrifen.c_business.submit.EnterSelectDependentUseCaseImpl.class).singleton();
            // The submit-flow presenters for the dependent, patient, payment and receipts-preview
            // steps are bound across these five lines, none of them scoped.
            bind(app.submit.model.SelectDependentPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.SelectDependentPresenterImpl.class);
            bind(app.submit.model.AddPatientPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.AddPatientPresenterImpl.class);
            bind(app.submit.model.PatientMoreInfoPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.PatientMoreInfoPresenterImpl.class);
            bind(app.submit.model.OneTimePaymentPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.OneTimePaymentPresenterImpl.class);
            bind(app.submit.model.EnterReceiptsPreviewPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.EnterReceiptsPreviewPresenterImpl.class);
            // The app.obtaro.FinishActions key is answered by ObtaRoSelectDependentPresenterImpl.
            bind(app.obtaro.FinishActions.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSelectDependentPresenterImpl.class);
            // The app.obtaro.PickEventSink key is answered by ObtaRoAddPatientPresenterImpl.
            bind(app.obtaro.PickEventSink.class).to(com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoAddPatientPresenterImpl.class);
            // receipts gallery
            bind(app.submit.model.ReceiptsGalleryPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.ReceiptsGalleryPresenterImpl.class);
            // Claims AI entry decision
            bind(app.state.ClaimsAiEntryDecisionPresenter.class).to(com.elrifen.b_adapter.presenter.submit_flow.claims_ai.ClaimsAiEntryDecisionPresenterImpl.class);
        }});
    }

    /**
     * Binds the application as Application and Context, then injects its fields.
     */
    public static void bindApplication(Application application) {
        // tryGetInstance opens the application scope if nothing has opened it yet. install is not
        // called here, so its bindings are present only if install was run on this scope
        // separately.
        Scope scope = AppInjector.tryGetInstance();
        // A second module on the same scope. Its bindings add to those already in the scope.
        scope.installModules(new Module() {{
            // The same application object answers both the Application key and the Context key, so
            // an injected Context is always the application, never an activity.
            bind(Application.class).toInstance(application);
            bind(Context.class).toInstance(application);
            // login host graph (start)
            bind(storage.LogosStorage.class).to(com.elrifen.ezreceipts.a_framework.storage.persisted.LogosPersistentStorageImpl.class);
        }});
        // Runs after the module above is installed, so the application's @Inject fields can use
        // Application, Context and LogosStorage. Fields whose keys come from install need install
        // to have run on this scope before this call.
        Toothpick.inject(application, scope);
    }

    /**
     * Fills the @Inject fields of the given object from the application scope.
     */
    public static void inject(Object target) {
        // Looks the scope up again on each call and opens it on first use. A target injected
        // before install has run on this scope finds install's keys unbound.
        Toothpick.inject(target, AppInjector.tryGetInstance());
    }
}
