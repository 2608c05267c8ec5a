package com.obverio.protocol;

import android.os.Handler;

import com.obverio.application.ObveRioApplication;
import com.obverio.listener.StatusChangeListener;
import com.obverio.network.ObveRioThreadPool;
import com.obverio.protocol.command.LoginCommandBuilder;
import com.obverio.protocol.command.MomCommandBuilder;

import org.json.JSONException;

/**
 * The thread pool the app hands around, for the given firmware index. The login and command builders
 * both receive this index and take the next seq, as the polls do, so that the reply sendMsgWithResp
 * waits for is theirs.
 */
public class ConfigTask extends ObveRioThreadPool {

	private int index = 0;
	public ConfigTask(ObveRioApplication application, int index,  Handler handler, StatusChangeListener changeListener) {
		super(application, handler, changeListener);
		this.index = index;
	}

	public LoginCommandBuilder getLoginCommandBuilder() throws JSONException {
		return new LoginCommandBuilder(index, nextSeq());
	}

	public MomCommandBuilder getCommandBuilder(String sn) throws JSONException {
		return new MomCommandBuilder(sn, index, nextSeq());
	}	

}
