/*
 * Shows a title-less dialog with a transparent background that lists four coin packs, and turns a
 * tap on a pack into a BillingCoinsManager.BuyCoins call with that pack's coin count. show builds
 * the dialog and registers this instance as the click listener for the four pack views, and
 * onClick maps the tapped view's id to the amount. The activity and billing manager given to the
 * constructor are the only state the two methods share.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.billing.BillingCoinsManager;

/**
 * Dialog listing the coin packs; a tap starts that pack's purchase through the billing manager.
 */
public class DialogPaymentCoins implements View.OnClickListener {

    /**
     * Hosts the dialog; show uses it as the Dialog's context.
     */
    private Activity mActivity;
    /**
     * Receives every purchase request made from this dialog.
     */
    private BillingCoinsManager mBillingManager;

    public DialogPaymentCoins(Activity activity, BillingCoinsManager billingManager) {
        mActivity = activity;
        mBillingManager = billingManager;
    }

    public void show() {
        final Dialog dialogPayment;
        dialogPayment = new Dialog(mActivity);
        dialogPayment.getWindow();
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the content line.
        dialogPayment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the shapes drawn by the layout are visible.
        dialogPayment.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogPayment.setContentView(R.layout.dialog_payment_coins);
        dialogPayment.setCancelable(true);
        dialogPayment.show();

        // The close icon dismisses the dialog. Because the dialog is cancelable, the back key
        // closes it too.
        dialogPayment.findViewById(R.id.imCloseCoinsPay_DPC).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPayment.dismiss();
                    }
                });

        // One listener serves all four packs, and onClick tells them apart by view id.
        dialogPayment.findViewById(R.id.tvCoins300_DPC).setOnClickListener(this);
        dialogPayment.findViewById(R.id.tvCoins750_DPC).setOnClickListener(this);
        dialogPayment.findViewById(R.id.tvCoins1800_DPC).setOnClickListener(this);
        dialogPayment.findViewById(R.id.tvCoins3000_DPC).setOnClickListener(this);
    }

    /**
     * The dialog stays open; the coins arrive when the purchase result comes back.
     */
    @Override
    public void onClick(View v) {
        // A tap on tvCoins750_DPC, for example, calls BuyCoins(750). Any id outside the four cases
        // does nothing.
        switch (v.getId()) {
            case R.id.tvCoins300_DPC:
                mBillingManager.BuyCoins(300);
                break;
            case R.id.tvCoins750_DPC:
                mBillingManager.BuyCoins(750);
                break;
            case R.id.tvCoins1800_DPC:
                mBillingManager.BuyCoins(1800);
                break;
            case R.id.tvCoins3000_DPC:
                mBillingManager.BuyCoins(3000);
                break;
        }
    }
}
