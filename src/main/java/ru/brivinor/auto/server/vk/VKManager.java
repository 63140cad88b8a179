package ru.brivinor.auto.server.vk;

import android.app.Activity;
import android.widget.Toast;

import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;

import ru.brivinor.auto.R;

/**
 * Asks VK friends for help: posts the question and its answers on the user's VK wall.
 */
public class VKManager {

	/**
	 * answers must hold at least four elements. The post's result is shown as a toast.
	 */
	public static void init(final Activity _activity, String[] answers, String question) {
		final String text = _activity.getString(R.string.viktorina_exact_country) + ".\n" + _activity.getString(R.string.caption_post) + "\n" + question + "\n -  " +
				answers[0] + "\n -  " +
				answers[1] + "\n -  " +
				answers[2] + "\n -  " +
				answers[3] + "\n\n" + _activity.getString(R.string.linkGooglePlay) + "\n" + _activity.getString(R.string.link_google_play_full);

		// When not logged in, the post is sent only after a successful login, and a failed login
		// shows nothing.
		if (!VKSdk.isLoggedIn()) {
			VKSdk.login(_activity, new VKCallback() {
				@Override
				public void onResult(boolean success) {
					if (success) {
						post(_activity, text);
					}
				}
			});
			return;
		}
		post(_activity, text);
	}

	private static void post(final Activity _activity, String text) {
		VKSdk.share(_activity, text, new VKCallback() {
			@Override
			public void onResult(boolean success) {
				if (success) {
					Toast.makeText(_activity, R.string.succes_post_vk, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(_activity, R.string.error_post_vk, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
