/*
 * Finishes the signature-details step for a TouchHandler. When saveSignatureAndContinue runs, it
 * has the owning details activity render its rows into a bitmap and stores that bitmap in the
 * session. It then sets the navigation direction to UP and navigates to WizardSignatureActivity,
 * reaching the session only through the activity.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.content.Context;

import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.util.TouchHandler;

class SignatureTouchListener extends TouchHandler {
    final WizardSignatureDetailsActivity signatureActivity;

    SignatureTouchListener(WizardSignatureDetailsActivity activity, Context context) {
        super(context);
        this.signatureActivity = activity;
    }

    // Stores the rendered claim items and moves up to the signature screen.
    @Override
    public void saveSignatureAndContinue() {
        BaseActivity owner = signatureActivity;
        String finalState = "0";
        int flag = Integer.parseInt("0");
        WizardStepActivity navigator = null;
        String state;
        int step;
        Session session;
        WizardSignatureDetailsActivity source;
        // flag is parsed from "0", so the else branch runs: the session and source come from the
        // activity and step is nonzero.
        if (flag != 0) {
            state = "0";
            step = 6;
            session = null;
            source = null;
        } else {
            session = owner.getSession();
            source = signatureActivity;
            step = 4;
            state = "3";
        }
        int directionStep;
        SignatureTouchListener listener;
        if (step != 0) {
            // Rendering reads this screen's laid-out views, so it happens before navigateTo leaves
            // the screen.
            session.setSignatureItemsBitmap(source.createSignatureBitmap());
            directionStep = 0;
            listener = this;
        } else {
            directionStep = step + 6;
            listener = null;
            finalState = state;
        }
        Session directionSession;
        Direction direction;
        if (Integer.parseInt(finalState) != 0) {
            directionStep += 6;
            directionSession = null;
            direction = null;
        } else {
            directionSession = listener.signatureActivity.getSession();
            direction = Direction.UP;
            directionStep += 5;
        }
        // finalState is still "0", so directionStep ends at 5, UP is set and navigator is the
        // activity.
        if (directionStep != 0) {
            directionSession.setNavigationDirection(direction);
            navigator = signatureActivity;
        }
        navigator.navigateTo(WizardSignatureActivity.class);
    }
}
