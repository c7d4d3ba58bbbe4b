package app.browser.tasks;

import com.ai.king.browser.file.VideoPlayViewHolder;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.databinding.VideoBinding;
import app.dispatch3.ActivityRef;
import com.ai.king.browser.file.VideoOpenActivity;

/**
 * Implements e0_2: shows the screen's bar and its icons with the player's controls, hides them with it.
 */
public final class VideoControllerVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final VideoPlayViewHolder holder;

    public VideoControllerVisibilityListener(VideoPlayViewHolder videoPlayViewHolder) {
        this.holder = videoPlayViewHolder;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        Object callback = this.holder.getCallback();
        if (callback != null) {
            boolean visible = visibility == View.VISIBLE;
            // Mirror the controller visibility on the activity's bar and its icons.
            this.holder.x.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            VideoBinding binding = (VideoBinding) ((VideoOpenActivity) ((ActivityRef) callback).owner).getBinding();
            binding.ivBack.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.ivDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.ivShare.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
