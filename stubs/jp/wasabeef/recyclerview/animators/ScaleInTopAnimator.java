/*
 * Stand-in for jp.wasabeef.recyclerview.animators.ScaleInTopAnimator (wasabeef's
 * recyclerview-animators), whose builds for android.support.v7.widget.RecyclerView are not served.
 * Written from its callers in this repo: rows added to the list grow in from their top edge; all
 * other changes animate as in DefaultItemAnimator.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleInTopAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(0f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        dispatchAddStarting(holder);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }
}
