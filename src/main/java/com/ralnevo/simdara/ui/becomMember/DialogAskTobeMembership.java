/*
 * Shows a dialog with a custom layout that has a close button and a become-member button, and
 * reports what happened to an optional listener set through setListner. The become-member button
 * calls onActionClick with ACTION_BECOME_MEMBER and then dismisses, so the listener gets
 * onActionClick first and onDismiss second. The close button produces only onDismiss.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ralnevo.simdara.R;

public class DialogAskTobeMembership extends DialogFragment {

    /**
     * Action code passed to onActionClick when the become-member button is pressed; no other value
     * is sent.
     */
    public final static int ACTION_BECOME_MEMBER = 1;

    public interface IDialogAskTobeMembershipListner {
        void onDismiss();
        void onActionClick(int action);
    }

    IDialogAskTobeMembershipListner listner;

    public void setListner(IDialogAskTobeMembershipListner listner) {
        this.listner = listner;
    }

    protected WebView wv;

    View view;
    View btnClose, btnBecomeMember;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The parent is null because the view is handed to the builder instead of being attached
        // here.
        view = inflater.inflate(R.layout.dialog_ask_to_becomemember, null);

        builder.setView(view);

        btnClose = view.findViewById(R.id.btnClose);
        btnBecomeMember = view.findViewById(R.id.btnBecomeMember);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogAskTobeMembership.this.dismiss();
            }
        });

        btnBecomeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listner != null) {
                    listner.onActionClick(ACTION_BECOME_MEMBER);
                }

                // Dismissing after the callback still triggers onDismiss below, so a set listener
                // receives both calls on this path.
                DialogAskTobeMembership.this.dismiss();

            }
        });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the close button, so the listener's onDismiss is the
        // one place to react to the dialog closing.
        super.onDismiss(dialog);
        if (listner != null) {
            listner.onDismiss();
        }
    }
}
