/*
 * Shows one promotion at a time in an alert dialog with a five-second countdown, moving through
 * PromotionUtil's list on each showing. onCreateDialog inflates the layout, picks the next
 * promotion, starts autoClose and makes the whole content tappable. The tap, the countdown and any
 * other close all check and set the shared isClick flag, so the listener gets at most one of
 * onActionClick or onDismiss. The countdown relies on the subclass that handles @UiThread to
 * reschedule autoClose with a delay.
 */
package com.ralnevo.simdara.ui.promotion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class DialogPromotion extends DialogFragment {
    ImageView img;
    TextView tv, tvTime;
    /**
     * Seconds left before auto-close. Each tick decrements it first, so the label reads 5, 4, 3,
     * 2, 1 and the dialog closes on the fifth tick.
     */
    int time = 5;
    /**
     * Set once the tap has been reported, or once the dialog is closed. It stops the countdown and
     * keeps the dismiss callback from firing as well.
     */
    boolean isClick;
    View root;
    DialogPromotionListner listner;
    /**
     * Receives the outcome: onActionClick with action 1 and the shown promotion on a tap, or
     * onDismiss when the dialog closes without a reported tap.
     */
    public interface DialogPromotionListner{
        void onActionClick(int action,Promotion p);
        void onDismiss();
    }

    public void setListner(DialogPromotionListner listner) {
        this.listner = listner;
    }

    View view;
    /**
     * Static, so the rotation position carries over from one dialog instance to the next; -1 means
     * nothing has been shown yet.
     */
    static int lastIndexShow = -1;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_promotion, null);
        tv = (TextView) view.findViewById(R.id.tv);
        tvTime = (TextView) view.findViewById(R.id.tvTime);

        img = (ImageView) view.findViewById(R.id.img);
        root=view.findViewById(R.id.root);

        builder.setView(view);
        // Show the next promotion each time, wrapping back to the first
        List<Promotion> list = PromotionUtil.getPromotion();
        // With three promotions the index goes from -1 to 0, 1 and 2, then back to 0. If the list
        // has shrunk below the saved index, the index also restarts at 0.
        if (list.size()>lastIndexShow+1)
            lastIndexShow++;
        else
            lastIndexShow=0;

        Promotion promotion = list.get(lastIndexShow);

        tv.setText(promotion.getTitle());
        UiUtils.loadImage(img, promotion.getImage());
        tvTime.setText("" + String.format(getString(R.string.ad_close_in), time + ""));

        // The first tick runs only after the one-second delay applied by the overriding autoClose.
        autoClose();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClick is set only when a listener exists, so onDismiss below suppresses its
                // callback only for a tap that was reported.
                if (listner!=null){
                    isClick=true;
                    listner.onActionClick(1,promotion);
                }

                dismiss();
            }
        });
        AlertDialog dialog = builder.create();


        return dialog;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After a reported tap or the countdown, isClick is already true. This branch therefore
        // reports only closes by other means, such as Back.
        if (listner != null&&!isClick)
            listner.onDismiss();
        // Closed by Back too: no later tick runs on the detached fragment.
        isClick = true;
    }
    @UiThread(delay = 1000)
    protected void autoClose() {
        time--;
        // Once the dialog has been tapped or closed, the chain of ticks ends here and is not
        // rescheduled.
        if (isClick)return;
        if (time == 0) {
            // Set before dismiss() so that onDismiss skips its callback; the listener is then told
            // once, just below.
            isClick = true;
            dismiss();
            if (listner != null)
                listner.onDismiss();
            return;
        }
        tvTime.setText("" + String.format(getString(R.string.ad_close_in), time + ""));
        // The recursive call schedules the next tick. The one-second gap comes from the overriding
        // autoClose, not from this call.
        autoClose();
    }

}
