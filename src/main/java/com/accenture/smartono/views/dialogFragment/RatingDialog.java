package com.accenture.smartono.views.dialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.accenture.smartono.model.ContentList;
import com.accenture.smartono.rest.ApplicationController;

import es.dradavel.smarttve.R;

/**
 * Shows a small untitled rating dialog anchored near the top-right corner, and sends the user's
 * rating when a touch is released on it. The layout is set in the constructor so setRating can
 * find the bar. setRating must run before the first touch, since the bar field is assigned there,
 * and setContent must run before a nonzero rating is sent.
 */
public class RatingDialog extends Dialog {

    private RatingBar ratingbarRating;
    private ContentList content;

    public RatingDialog(Context context) {
        super(context);
        // The title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rating);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // With top-right gravity, x and y are pixel offsets from the right and top edges.
        wmlp.x = 10;
        wmlp.y = 230;
    }

    public void setRating(String userRating) {
        this.ratingbarRating = (RatingBar)findViewById(R.id.rb_cd_rating);
        // Non-numeric text makes parseFloat throw NumberFormatException, and null makes it throw
        // NullPointerException.
        float rating = Float.parseFloat(userRating);
        ratingbarRating.setRating(rating);
    }

    public void setContent(ContentList content) {
        this.content = content;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP ) {
            // Example: a rating of 3.5 is sent as "3" because of the int cast. A rating of 0 sends
            // nothing, but the dialog is dismissed either way.
            if(ratingbarRating.getRating()!=0)
                ApplicationController.getInstance().getVodPresenter().initSetRating(content.getContentId(), String.valueOf((int)ratingbarRating.getRating()));
            dismiss();
            return true;
        }
        return true;
    }
}
