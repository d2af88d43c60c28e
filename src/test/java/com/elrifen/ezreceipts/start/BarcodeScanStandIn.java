package com.elrifen.ezreceipts.start;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for ML Kit's barcode scan, which runs in Play services' module (not on this host): the
 * scanner the app gets from BarcodeScanning reads, in each frame it is given, the code that the stand-in
 * was told is in front of the camera ({@link #showCode}), else nothing. The frames themselves come from
 * Robolectric's camera (ShadowCamera.invokePreviewCallback). Use with
 * {@code @Config(shadows = BarcodeScanStandIn.class, instrumentedPackages = "com.google.mlkit.vision.barcode")}.
 */
@Implements(BarcodeScanning.class)
public class BarcodeScanStandIn {

    private static volatile String code;

    /** The code of the product held in front of the camera (null: none). */
    public static void showCode(String value) {
        code = value;
    }

    @Implementation
    protected static BarcodeScanner getClient() {
        return (BarcodeScanner) Proxy.newProxyInstance(BarcodeScanStandIn.class.getClassLoader(),
                new Class<?>[]{BarcodeScanner.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "process":
                            return read();
                        case "getDetectorType":
                            return 1;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
    }

    private static Task<List<Barcode>> read() {
        String seen = code;
        if (seen == null) return Tasks.forResult(Collections.emptyList());
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeScanStandIn.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFormat":
                            return seen.length() == 12 ? Barcode.FORMAT_UPC_A : Barcode.FORMAT_EAN_13;
                        case "getValueType":
                            return Barcode.TYPE_PRODUCT;
                        case "getRawValue":
                        case "getDisplayValue":
                            return seen;
                        case "getRawBytes":
                            return seen.getBytes();
                        case "getBoundingBox":
                            return new Rect(0, 0, 200, 80);
                        case "getCornerPoints":
                            return new Point[]{new Point(0, 0), new Point(200, 0), new Point(200, 80), new Point(0, 80)};
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return null;
                    }
                });
        return Tasks.forResult(Collections.singletonList(new Barcode(source)));
    }
}
