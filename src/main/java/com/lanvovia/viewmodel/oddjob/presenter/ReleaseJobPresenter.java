package com.lanvovia.viewmodel.oddjob.presenter;

import java.util.List;

/** Receives the ids of the released job. */
public interface ReleaseJobPresenter {
    void ReleaseJobData(List<String> list);
}
