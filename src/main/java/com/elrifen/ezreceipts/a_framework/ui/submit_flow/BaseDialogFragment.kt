/*
 * Gives dialog fragments a session-timeout and resume-session lifecycle. onCreate injects
 * dependencies and finishes the activity when the toggle is set. onViewCreated runs the subclass
 * hooks and creates the session listeners, which onResume attaches and onPause detaches.
 * Inactivity opens the login host, and declining resume opens the logged-in host. The hosting
 * activity must implement the listener-host interface, since the timeout listener is added and
 * removed through a cast.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import resume.ResumeSessionUseCase
import app.logging.Logger2
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.di.Bindings
import app.logging.LogManager
import app.repository.ToggleHolder
import com.elrifen.ezreceipts.AnimRes
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity
import com.elrifen.ezreceipts.a_framework.ui.resume_session.ResumeSessionUi
import com.elrifen.ezreceipts.a_framework.ui.session_timeout.SessionTimeoutUi
import javax.inject.Inject
import mvp.base.PresenterView
import listeners.ListenerHost as UserInteractionObservable
import navigation.LoginNavigator

/**
 * Base fragment that watches for session timeout and handles resuming the session.
 */
abstract class BaseDialogFragment : DialogFragment(), PresenterView,
    ResumeSessionUi.NotDesiredListener, LoginNavigator {
    /**
     * Injected by Bindings.inject in onCreate; reading it before then throws for an uninitialized
     * lateinit.
     */
    @Inject
    lateinit var appStateRepository: ToggleHolder

    @Inject
    lateinit var resumeSessionUseCase: ResumeSessionUseCase

    /**
     * Both listeners stay null until setupSessionListeners runs from onViewCreated, so the
     * lifecycle callbacks use safe calls.
     */
    private var resumeSessionUi: ResumeSessionUi? = null
    private var sessionTimeoutUi: SessionTimeoutUi? = null
    private val logger: Logger2 = LogManager.getInstance().getLogger(javaClass)

    /**
     * Starts the login screen after a period of inactivity.
     */
    override fun onInactivityTimeout() {
        try {
            requireActivity()
                .overridePendingTransition(AnimRes.enter, AnimRes.exit)
            logger.e("starting login screen due to inactivity")
            startLoginScreen(shouldResumeSession())
        } catch (ignored: NullPointerException) {
        }
    }

    /**
     * Defaults to true; the result is read both when ResumeSessionUi is built and when an
     * inactivity timeout opens the login screen.
     */
    protected open fun shouldResumeSession(): Boolean {
        return true
    }

    /**
     * Called from onDestroyView().
     */
    protected abstract fun onViewDestroyed()

    /**
     * Hook for subclasses to check the created view; does nothing by default.
     */
    protected open fun checkView(view: View) {
    }

    /**
     * Override to restore state.
     *
     * @param savedInstanceState The saved instance state, or null.
     */
    open fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logger.e(javaClass.simpleName + " onConfigurationChanged()")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.e(javaClass.simpleName + " onCreate()")
        // Injection must come before the toggle check below, which reads an injected field.
        Bindings.inject(this)
        // When the toggle is already set, the host activity is finished right from creation.
        if (appStateRepository.isToggled) {
            requireActivity().finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.e(javaClass.simpleName + " onDestroy()")
    }

    override fun onDestroyView() {
        try {

            super.onDestroyView()
            // Removes the timeout listener registered in setupSessionListeners before the subclass
            // teardown hook runs.
            unregisterSessionTimeout()
            onViewDestroyed()
        } catch (e: NullPointerException) {
        }
    }

    override fun onPause() {
        super.onPause()
        logger.e(javaClass.simpleName + " onPause()")
        // Detaching here and reattaching in onResume keeps both UIs active only while the fragment
        // is resumed.
        sessionTimeoutUi?.detach()
        resumeSessionUi?.onDetach()
    }

    override fun onResume() {
        super.onResume()
        logger.e(javaClass.simpleName + " onResume()")
        sessionTimeoutUi?.attach(requireContext(), this)
        resumeSessionUi?.attach(requireContext(), this)
    }

    override fun onStart() {
        super.onStart()
        logger.e(javaClass.simpleName + " onStart()")
    }

    override fun onStop() {
        super.onStop()
        logger.e(javaClass.simpleName + " onStop()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: state is restored first so checkView, initViews and bindViews see it, and
        // the session listeners exist before onResume attaches them.
        onRestoreState(savedInstanceState)
        checkView(view)
        setupSessionListeners()
        initViews()
        bindViews(view)
    }

    private fun unregisterSessionTimeout() {
        (requireActivity() as UserInteractionObservable).onRemoveListener(sessionTimeoutUi)
    }

    /**
     * Records in the use case whether the session may be resumed, then opens the login host with a
     * custom animation.
     */
    private fun startLoginScreen(isResumeAppAllowed: Boolean) {
        try {
            resumeSessionUseCase.setSessionResumed(isResumeAppAllowed)
            val i = Intent(context, LoginHostActivity::class.java)
            // With CLEAR_TOP, any activities above an existing LoginHostActivity in the task are
            // cleared.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("isFromLoggedIn", true)
            val options: ActivityOptions =
                ActivityOptions.makeCustomAnimation(context, AnimRes.enter, AnimRes.exit)
            requireActivity().startActivity(i, options.toBundle())
        } catch (ignored: NullPointerException) {
        }
    }

    private fun setupSessionListeners() {
        try {
            // Only the timeout UI is registered with the activity here; both are attached to the
            // context in onResume.
            resumeSessionUi = ResumeSessionUi(shouldResumeSession())
            sessionTimeoutUi = SessionTimeoutUi()
            (requireActivity() as UserInteractionObservable).addListener(sessionTimeoutUi!!)
        } catch (ignored: NullPointerException) {
        }
    }

    /**
     * Callback from ResumeSessionUi when resuming is declined; returns to the logged-in host.
     */
    override fun onResumeNotDesired() {
        startLoggedInHost()
    }

    protected fun startLoggedInHost() {
        val i = Intent(context, LoggedInHostActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val options: ActivityOptions =
            ActivityOptions.makeCustomAnimation(context, AnimRes.enter, AnimRes.exit)
        requireActivity().startActivity(i, options.toBundle())
    }

    /**
     * Binds the created view.
     *
     * @param view the created view
     */
    protected abstract fun bindViews(view: View)

    /**
     * In derived class initializes the view.
     */
    protected abstract fun initViews()

    /**
     * Declared inside the class, so each catch of NullPointerException in this class refers to
     * this type.
     */
    class NullPointerException :
        RuntimeException()
}
