package com.lanvovia.viewmodel.oddjob.presenter;

/** Told that an agent transferred a job. */
public interface AgentOrderSharePresenter {
    void agentOrderShare(String msg);
}
