// Stand-in for the AnyChat SDK (AnyChatVideoHelper): which surface shows which user's video.
package com.bairuitech.anychat;

import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class AnyChatVideoHelper {
    private final List<SurfaceHolder> mHolders = new ArrayList<>();
    private final List<Integer> mUsers = new ArrayList<>();

    public int bindVideo(SurfaceHolder holder) {
        mHolders.add(holder);
        mUsers.add(-1);
        return mHolders.size() - 1;
    }

    public void SetVideoUser(int index, int userId) {
        if (index >= 0 && index < mUsers.size()) {
            mUsers.set(index, userId);
        }
    }
}
