/*
 * Shows the remote browser screen with photo and video buttons and count labels, bound through
 * ButterKnife when the view is created and unbound when it is destroyed. A button tap runs two
 * checks in order through completion callbacks: first that a WiFi device type is recognised, then
 * the card status. The photo or video grid activity starts only after both have called back. If no
 * device is recognised, a short toast is shown and nothing opens.
 */
package com.milerix.jr_remote;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotra.WiFiDeviceRecognition;
import com.gx_df_drone.R;

public class RemoteBrowserFragment extends Fragment {
    @BindView(R.id.browser_photo_button)
    ImageButton mPhotoButton;
    @BindView(R.id.browser_video_button)
    ImageButton mVideoButton;
    @BindView(R.id.browser_photo_number)
    TextView mPhotoNumberTextView;
    @BindView(R.id.browser_video_number)
    TextView mVideoNumberTextView;

    Unbinder mUnbinder;

    @BindString(R.string.device_disconnected)
    String strDeviceDisconnected;
    @BindString(R.string.device_is_busy)
    String strDeviceIsBusy;
    @BindString(R.string.no_card_inserted)
    String strNoCardInserted;
    @BindString(R.string.card_not_formatted)
    String strCardNotFormatted;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_browser_remote, container, false);
        // Keep the unbinder: the fragment can outlive its view, and onDestroyView needs it to
        // clear the bound views.
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references while the fragment instance itself may stay alive for a later
        // onCreateView.
        mUnbinder.unbind();
    }

    @OnClick(R.id.browser_photo_button)
    public void tapPhotoButton() {
        // The nested callbacks fix the order: device check, then card check, then the launch. The
        // error argument each one receives is not inspected.
        checkIfDeviceConnected(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                checkCardStatus(new BWCommonCallbacks.BWCompletionCallback() {
                    @Override
                    public void onResult(BWError error) {
                        RemoteBrowserFragment.this.getActivity().startActivity(
                                new Intent(RemoteBrowserFragment.this.getActivity(),RemotePhotoGridActivity.class));
                    }
                });
            }
        });
    }

    @OnClick(R.id.browser_video_button)
    public void tapVideoButton() {
        checkIfDeviceConnected(new BWCommonCallbacks.BWCompletionCallback() {
            @Override
            public void onResult(BWError error) {
                checkCardStatus(new BWCommonCallbacks.BWCompletionCallback() {
                    @Override
                    public void onResult(BWError error) {
                        RemoteBrowserFragment.this.getActivity().startActivity(
                                new Intent(RemoteBrowserFragment.this.getActivity(),RemoteVideoGridActivity.class));
                    }
                });
            }
        });
    }

    private void checkIfDeviceConnected(BWCommonCallbacks.BWCompletionCallback completionCallback) {
        // A device type of -1 from the recognition helper means no device is known, and this is
        // treated as disconnected.
        boolean hasDeviceType = WiFiDeviceRecognition.getCurrentDevType() != -1;
        if (!hasDeviceType) {
            // The callback is not invoked on this branch, so the card check and the grid launch
            // are skipped.
            Toast.makeText(getActivity(), strDeviceDisconnected, Toast.LENGTH_SHORT).show();
        } else {
            completionCallback.onResult(null);
        }
    }

    private void checkCardStatus(BWCommonCallbacks.BWCompletionCallback completionCallback) {
        // Calls back at once with no error, so every tap that passes the device check opens the
        // grid.
        completionCallback.onResult(null);
    }
}
