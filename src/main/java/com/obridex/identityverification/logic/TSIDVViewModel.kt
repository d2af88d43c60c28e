/*
 * Drives the identity verification screen by connecting a verification state machine to LiveData
 * that the UI observes. Construction starts three coroutines in viewModelScope on the IO
 * dispatcher. One turns each dialog event into a new TSShowDialog, one converts each verify state
 * into a screen state, and one hands the UI start to TSSystemStateManager, whose callback picks
 * the state machine entry point from the initialize type. User actions and capture results are
 * each forwarded to the state machine in their own IO coroutine, so two quick calls are not
 * guaranteed to run in order.
 */
package com.obridex.identityverification.logic

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.statemachine.TSShowDialog
import com.obridex.identityverification.logic.statemachine.TSUIVerifyStateMachine
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.ui.covertors.VerifyStateTypeToScreenStateConvertor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The ViewModel for the Identity Verification SDK screen.
 */
@Keep
@SuppressLint("NullSafeMutableLiveData")
internal class TSIDVViewModel(
    private val application: Application,
    initializeType: InitializeType?,
    cameraImageDetectionProvider: TSCameraImageDetectionProvider
) : ViewModel() {
    /**
     * Set once at construction; it picks both the IDVType passed to startUi and the state machine
     * method that the start callback runs.
     */
    enum class InitializeType {
        Start,
        Recapture,
        StartFaceAuth
    }

    /**
     * Declared before the init block, so it already exists when the collectors below subscribe to
     * its flows.
     */
    private val verifyStateMachine = TSUIVerifyStateMachine(viewModelScope, cameraImageDetectionProvider)

    /**
     * Stays Loading until the first verify state is converted, or until the null-type start path
     * posts Finish.
     */
    val screenState: MutableLiveData<TSScreenState> = MutableLiveData(TSScreenState.Loading())
    val showDialog: MutableLiveData<TSShowDialog> = MutableLiveData()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The emitted value is ignored, and each emission builds a new TSShowDialog, so
            // observers are notified once per event.
            verifyStateMachine.verifyShowDialog.collect {
                // Setting LiveData.value is allowed only on the main thread, so each update
                // switches from IO to Main first.
                withContext(Dispatchers.Main) {
                    showDialog.value = TSShowDialog()
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            verifyStateMachine.verifyState.collect {
                withContext(Dispatchers.Main) {
                    // Each state is mapped with the application as context, so the conversion does
                    // not hold a reference to an Activity.
                    screenState.value = VerifyStateTypeToScreenStateConvertor.convert(application, it)
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Receives the same verifyState flow and scope as the collectors above.
            TSSystemStateManager.startUi(
                application = application,
                cameraImageDetectionProvider = cameraImageDetectionProvider,
                uiScope = viewModelScope,
                verifyStateFlow = verifyStateMachine.verifyState,
                idvType = initializeType?.toIDVType(),
                startUIAction = {
                    viewModelScope.launch(Dispatchers.IO) {
                        // With StartFaceAuth, for example, startUi got IDVType.FaceAuthentication
                        // and this branch calls startFaceAuth; with null, nothing starts and the
                        // screen finishes.
                        when (initializeType) {
                            // runs on a background dispatcher, so the value is posted
                            null -> screenState.postValue(TSScreenState.Finish())
                            InitializeType.Start -> verifyStateMachine.start(application.applicationContext)
                            InitializeType.Recapture -> verifyStateMachine.recapture(application.applicationContext)
                            InitializeType.StartFaceAuth -> verifyStateMachine.startFaceAuth(application.applicationContext)
                        }
                    }
                })
        }
    }

    /**
     * Start and Recapture share the Verification type; null maps to null.
     */
    private fun InitializeType?.toIDVType(): IDVType? {
        return when (this) {
            InitializeType.Start, InitializeType.Recapture -> IDVType.Verification
            InitializeType.StartFaceAuth -> IDVType.FaceAuthentication
            else -> null
        }
    }

    /**
     * call when the user pressed the back button.
     */
    fun onBackButtonClick() {
        viewModelScope.launch(Dispatchers.IO) {
            verifyStateMachine.onBackButtonClick(
                context = application.applicationContext
            )
        }
    }

    /**
     * call when the user pressed the leave button on the dialog.
     */
    fun onLeaveDialogButtonClick() {
        viewModelScope.launch(Dispatchers.IO) {
            verifyStateMachine.onLeaveDialogButtonClick(
                context = application.applicationContext
            )
        }
    }

    /**
     * call when the user wants to recapture
     */
    fun recapture() {
        viewModelScope.launch(Dispatchers.IO) {
            verifyStateMachine.recapture(
                context = application.applicationContext
            )
        }
    }

    /**
     * AnyThread
     * call when capturing an image failed
     */
    fun takePictureFailed(t: Throwable?) {
        // The throwable is not passed on; a failed capture reaches the state machine as
        // uploadImage with a null image and a response time of -1.
        viewModelScope.launch(Dispatchers.IO) {
            verifyStateMachine.uploadImage(
                context = application.applicationContext,
                null,
                -1L
            )
        }
    }

    /**
     * AnyThread
     * call when an image is captured
     */
    fun uploadImage(image: Bitmap, cameraProviderResponseTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The bitmap and its camera response time are passed to the state machine unchanged.
            verifyStateMachine.uploadImage(
                context = application.applicationContext,
                image,
                cameraProviderResponseTime
            )
        }
    }
}
