package com.elrifen.ezreceipts.ui.controls;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ReceiptImageKind;
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage;
import com.elrifen.ezreceipts.feature.common.data_import.framework.DataImportRequest;
import com.elrifen.ezreceipts.feature.common.import_data.adapter.repository.ImportDataRepository;
import com.elrifen.ezreceipts.feature.common.import_data.entity.ImportType;
import com.elrifen.ezreceipts.rx.RxSchedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.di.AppInjector;
import io.reactivex.disposables.Disposable;

/**
 * Brings receipt files into the legacy wizard's claim: a photo taken with the device's camera app
 * (system camera intent, the picture written to a file of the app's FileProvider) or a file picked
 * with the system picker (images, or PDFs). The chosen file is imported (encrypted into the app's
 * imported images, ImportDataRepository) and its path handed to the screen (onPhotoAdded); a
 * capture that brings nothing hands null.
 */
public class CameraController {

    /** The screen that takes the captured files. */
    public interface CaptureCallback {
        /** A stored file's path, or null when the capture brought nothing. */
        void onPhotoAdded(Object photo);

        void onCaptureStarted();

        void onCaptureFinished();
    }

    /** Request code of the camera intent; pickers use the code their caller gives. */
    public static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 20;
    private static final String FILE_PROVIDER = "com.elrifen.ezreceipts.fileProvider";
    private static final String STATE_PHOTO_FILE = "camera_photo_file";
    private static final String STATE_KIND = "camera_image_kind";
    private static final String STATE_CAPTURE_FLOW = "camera_capture_flow";
    private static final String STATE_LAST_REQUEST = "camera_last_request";
    private static final String STATE_PICKER_ACTIVE = "camera_picker_active";

    private final Activity activity;
    private final CaptureCallback callback;
    private ReceiptImageKind imageKind;
    private File photoFile;
    private boolean captureFlow;
    private boolean pickerActive;
    private boolean pendingResult;
    private int lastRequest = -1;
    private Disposable importing;

    public CameraController(Activity activity, CaptureCallback callback, ReceiptImageKind kind) {
        this.activity = activity;
        this.callback = callback;
        this.imageKind = kind;
    }

    public void setImageKind(ReceiptImageKind kind) {
        imageKind = kind;
    }

    /** True once the user started a capture from the screen (camera or picker). */
    public boolean isCaptureFlow() {
        return captureFlow;
    }

    /** True while the camera app or a picker is open. */
    public boolean isPickerActive() {
        return pickerActive;
    }

    /** True while a capture's result is still being imported. */
    public boolean hasPendingResult() {
        return pendingResult;
    }

    /**
     * Opens the camera app; asks for the camera permission first where it is not granted.
     */
    public void takePhoto() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        try {
            File folder = new File(activity.getCacheDir(), "camera");
            folder.mkdirs();
            photoFile = File.createTempFile("receipt_", ".jpg", folder);
            Uri output = FileProvider.getUriForFile(activity, FILE_PROVIDER, photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(intent, REQUEST_TAKE_PHOTO);
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException e) {
            callback.onPhotoAdded(null);
        }
    }

    /**
     * Opens the system picker for the current kind (images or PDFs).
     */
    public void pickFile(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(imageKind.getMimeType())
                .addCategory(Intent.CATEGORY_OPENABLE);
        try {
            start(Intent.createChooser(intent, null), requestCode);
        } catch (ActivityNotFoundException e) {
            callback.onPhotoAdded(null);
        }
    }

    private void start(Intent intent, int requestCode) {
        captureFlow = true;
        pickerActive = true;
        lastRequest = requestCode;
        callback.onCaptureStarted();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the last capture again (the screen was left without a file).
     */
    public void restartCapture() {
        if (lastRequest == REQUEST_TAKE_PHOTO) {
            takePhoto();
        } else if (lastRequest >= 0) {
            pickFile(lastRequest);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            callback.onPhotoAdded(null);
        }
    }

    /**
     * Imports what the camera app or the picker returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != lastRequest || !pickerActive) {
            return;
        }
        pickerActive = false;
        callback.onCaptureFinished();
        Uri source = requestCode == REQUEST_TAKE_PHOTO ? (photoFile == null ? null : Uri.fromFile(photoFile))
                : data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || source == null) {
            if (photoFile != null) {
                photoFile.delete();
                photoFile = null;
            }
            callback.onPhotoAdded(null);
            return;
        }
        byte[] bytes;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            bytes = in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            if (photoFile != null) {
                photoFile.delete();
                photoFile = null;
            }
            callback.onPhotoAdded(null);
            return;
        }
        if (photoFile != null) {
            photoFile.delete();
            photoFile = null;
        }
        ImportType type = imageKind == ReceiptImageKind.PDF ? ImportType.RECEIPT_PDF : ImportType.RECEIPT_IMAGE;
        pendingResult = true;
        importing = AppInjector.Companion.getInstance().getInstance(ImportDataRepository.class)
                .importData(new DataImportRequest(new BitmapFileStorage(bytes, null)), type)
                .observeOn(RxSchedulers.mainThread())
                .doFinally(() -> pendingResult = false)
                .subscribe(callback::onPhotoAdded, error -> callback.onPhotoAdded(null));
    }

    public void saveState(Bundle outState) {
        outState.putString(STATE_PHOTO_FILE, photoFile == null ? null : photoFile.getAbsolutePath());
        outState.putString(STATE_KIND, imageKind.name());
        outState.putBoolean(STATE_CAPTURE_FLOW, captureFlow);
        outState.putInt(STATE_LAST_REQUEST, lastRequest);
        outState.putBoolean(STATE_PICKER_ACTIVE, pickerActive);
    }

    public void restoreState(Bundle savedInstanceState) {
        String path = savedInstanceState.getString(STATE_PHOTO_FILE);
        photoFile = path == null ? null : new File(path);
        imageKind = ReceiptImageKind.valueOf(savedInstanceState.getString(STATE_KIND, imageKind.name()));
        captureFlow = savedInstanceState.getBoolean(STATE_CAPTURE_FLOW, captureFlow);
        lastRequest = savedInstanceState.getInt(STATE_LAST_REQUEST, lastRequest);
        pickerActive = savedInstanceState.getBoolean(STATE_PICKER_ACTIVE, pickerActive);
    }

    /** Stops an import still running (the screen is gone). */
    public void release() {
        if (importing != null) {
            importing.dispose();
        }
    }
}
