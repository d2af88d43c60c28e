package com.elrifen.ezreceipts.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.analytics.AnalyticsUtils;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.Files;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.util.TouchHandler;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.SignatureView;

public class WizardSignatureActivity extends WizardImageClaimSubmitActivity {

    private SignatureView signatureView;
    private View signatureLayout;
    private TextView confirmButton;
    private TextView cancelButton;

    private void setupListeners() {
        if (Integer.parseInt("0") == 0) {
            this.confirmButton.setOnClickListener(view -> {
                this.composeSignatureBitmap(view);
            });
            this.cancelButton.setOnClickListener(view -> {
                this.onCancelClicked(view);
            });
            this.signatureView.setListener(() -> {
                this.enableConfirmButton();
            });
        }
        findViewById(R.id.root).setOnTouchListener(new TouchHandler(this) {
            @Override
            public void onSwipeDown() {
                if (Integer.parseInt("0") == 0) {
                    WizardSignatureActivity.this.getSession().setNavigationDirection(Direction.DOWN);
                }
                WizardSignatureActivity.this.navigateTo(WizardSignatureDetailsActivity.class);
            }
        });
    }

    private void composeSignatureBitmap(View v) {
        this.confirmButton.setEnabled(false);
        Bitmap bitmap = this.getSession().getSignatureItemsBitmap();
        Canvas canvas = new Canvas();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight() + this.signatureLayout.getHeight();
        Bitmap composed = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas.setBitmap(composed);
        canvas.drawColor(this.getResources().getColor(android.R.color.white));
        // signature items on top, the signature layout drawn beneath them
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        canvas.translate(0.0F, bitmap.getHeight());
        this.signatureLayout.draw(canvas);
        this.submitImage(composed, true);
    }

    private void onCancelClicked(View v) {
        this.clearSignature();
    }

    private void enableConfirmButton() {
        try {
            this.confirmButton.setEnabled(true);
        } catch (WizardSignatureNullPointerException e) {
        }
    }

    @Override
    protected void clearSignature() {
        super.clearSignature();
        this.resetStep();
        Files files = this.getSession().getCurrentClaim().getFiles();
        files.setSignature(false);
        this.continueWizard(true);
    }

    @Override
    protected void inflateLayout() {
        try {
            this.setContentView(R.layout.dcc_signature);
        } catch (WizardSignatureNullPointerException e) {
        }
    }

    @Override
    protected String getSignatureTitle() {
        return String.format(this.getString(R.string.sign_receipt), ((ProviderBasedClaim) this.getSession().getCurrentClaim()).getProvider().getName());
    }

    @Override
    protected String getTrackingName() {
        StringBuilder sb = new StringBuilder();
        int key = androidx.activity.a.a();
        // the prefix is stored encoded and decoded at runtime
        String encoded = key * 5 % key == 0 ? "\u000b,51,xhw`.5)2h|v(f+(2(\"vbx"
                : androidx.activity.a.b("re<yra&ve3.a\"~p3sek1)cv|vh'517|1 'tl*l2", 20);
        if (Integer.parseInt("0") == 0) {
            sb.append(androidx.activity.a.b(encoded, 120 + (172 + 52)));
        }
        sb.append(AnalyticsUtils.getScreenSuffix());
        return sb.toString();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session session = this.getSession();
        session.setSignaturePath(this.signatureView.getSignaturePath());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        try {
            super.initViews(savedInstanceState);
            this.header.setMode(HeaderLinearLayout.Mode.TOP);
            this.confirmButton = (TextView) findViewById(R.id.confirm_signature);
            this.signatureLayout = findViewById(R.id.signature_layout);
            this.signatureView = (SignatureView) findViewById(R.id.signature_view);
            this.cancelButton = (TextView) findViewById(R.id.cancel_signature);
            this.setupListeners();
            if (this.getSession().getSignaturePath() != null) {
                if (this.getSession().getSignaturePath().strokes.size() == 0) {
                    return;
                }
                this.signatureView.setSignaturePath(this.getSession().getSignaturePath());
            }
        } catch (WizardSignatureNullPointerException e) {
        }
    }


}
