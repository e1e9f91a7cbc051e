/*
 * Connects the views of AddBankDetailsActivity's layout to the activity's fields and sends clicks
 * on the update button, the edit FAB and the back image to the activity's one onClick method. The
 * constructor looks up each view by id inside a source view. A missing view, or one of the wrong
 * type, makes the lookup throw. It keeps the three clickable views so that unbind can detach their
 * listeners later. unbind clears every field and listener and must run only once.
 */
package com.synono.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class AddBankDetailsActivity_ViewBinding implements Unbinder {
    private AddBankDetailsActivity target;

    private View updateButtonView;
    private View fabEditView;
    private View backImageView;

    @UiThread
    public AddBankDetailsActivity_ViewBinding(AddBankDetailsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs or the id lookups find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankDetailsActivity_ViewBinding(final AddBankDetailsActivity target, View source) {
        // Stored so that unbind can tell whether the bindings were already cleared.
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
        target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.bankNameEditText, "field 'bankNameEditText'", EditText.class);
        target.branchNumberEditText = Utils.findRequiredViewAsType(source, R.id.branchNumberEditText, "field 'branchNumberEditText'", EditText.class);
        target.ifscCodeEditText = Utils.findRequiredViewAsType(source, R.id.ifscCodeEditText, "field 'ifscCodeEditText'", EditText.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
        target.numberEditText = Utils.findRequiredViewAsType(source, R.id.numberEditText, "field 'numberEditText'", EditText.class);
        target.confirmNumberEditText = Utils.findRequiredViewAsType(source, R.id.confirmNumberEditText, "field 'confirmNumberEditText'", EditText.class);
        target.confirm_cardview = Utils.findRequiredViewAsType(source, R.id.confirm_cardview, "field 'confirm_cardview'", CardView.class);

        // One lookup serves both the updateButton field and the click listener, so the description
        // names both the field and the method for the error message.
        View view = Utils.findRequiredView(source, R.id.updateButton, "field 'updateButton' and method 'onClick'");
        target.updateButton = Utils.castView(view, R.id.updateButton, "field 'updateButton'", Button.class);
        // Kept only so that unbind can remove the listener from this view.
        updateButtonView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.fab_edit, "field 'fabEdit' and method 'onClick'");
        target.fabEdit = Utils.castView(view, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
        fabEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView){
                target.onClick(clickedView);
            }
        });

        // loaderLayout is typed as a plain View, so no cast is needed.
        target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");

        // The back image has no field in the activity and is bound only for its click, so
        // backImageView is the only reference to it.
        view = Utils.findRequiredView(source,R.id.back_imageview, "method 'onClick'");
        backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView){
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankDetailsActivity target = this.target;
        // A second call finds target already null and throws here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a repeated unbind fails the check above.
        this.target = null;

        target.titleTextView = null;
        target.bankNameEditText = null;
        target.branchNumberEditText = null;
        target.ifscCodeEditText = null;
        target.nameEditText = null;
        target.numberEditText = null;
        target.confirmNumberEditText = null;
        target.confirm_cardview = null;
        target.updateButton = null;
        target.fabEdit = null;
        target.loaderLayout = null;

        // Each listener holds the activity as its target, so detaching them releases those
        // references along with the fields.
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;

        fabEditView.setOnClickListener(null);
        fabEditView = null;

        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
