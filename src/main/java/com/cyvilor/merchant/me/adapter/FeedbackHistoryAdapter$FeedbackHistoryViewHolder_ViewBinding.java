/*
 * Wires the seven views of a feedback history row into the matching fields of
 * FeedbackHistoryAdapter.FeedbackHistoryViewHolder, and later lets them go again. The constructor
 * runs once, when the holder is created, so the fields are filled before any bindData call reads
 * them.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class FeedbackHistoryAdapter$FeedbackHistoryViewHolder_ViewBinding implements Unbinder {
    private FeedbackHistoryAdapter.FeedbackHistoryViewHolder target;

    /**
     * Each lookup finds the id inside source and casts the view to the field's type. A missing
     * view, or a view of another type, fails here in the constructor, with the quoted field name
     * in the message, rather than later while a row is bound.
     */
    public FeedbackHistoryAdapter$FeedbackHistoryViewHolder_ViewBinding(FeedbackHistoryAdapter.FeedbackHistoryViewHolder target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.feedbackContentTv = Utils.findRequiredViewAsType(source, R.id.feedback_content_tv, "field 'feedbackContentTv'", TextView.class);
        target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
        target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
        target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackHistoryAdapter.FeedbackHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw at the check above.
        // Nulling the fields drops the holder's references to the views.
        this.target = null;

        target.timeTv = null;
        target.avatarIv = null;
        target.typeTv = null;
        target.feedbackContentTv = null;
        target.imageLl = null;
        target.commentLl = null;
        target.commentContentTv = null;
    }
}
