package com.lanvovia.appdlg.hxim.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;

/**
 * IM conversation page. The IM stand-in keeps no conversations, so the page is empty.
 */
public class ConversationListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plain_screen, container, false);
    }

    /** Reloads the conversations; there are none to load, so nothing changes (safe at any time). */
    public void refresh() {
    }
}
