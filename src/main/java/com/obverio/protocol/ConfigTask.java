package com.obverio.protocol;

import android.os.Handler;

import com.obverio.application.ObveRioApplication;
import com.obverio.listener.StatusChangeListener;
import com.obverio.network.ObveRioThreadPool;
import com.obverio.protocol.command.LoginCommandBuilder;
import com.obverio.protocol.command.MomCommandBuilder;

import org.json.JSONException;

/**
 * One configuration exchange for the given index. The request and response builders both receive
 * this index and the inherited seq value as it stands when each builder is created.
 */
public class ConfigTask extends ObveRioThreadPool {

	private int index = 0;
	public ConfigTask(ObveRioApplication application, int index,  Handler handler, StatusChangeListener changeListener) {
		super(application, handler, changeListener);
		this.index = index;
	}

	@Override
	public LoginCommandBuilder createRequest() throws JSONException {
		return new LoginCommandBuilder(index, seq);
	}

	@Override
	public MomCommandBuilder parseResponse(String response) throws JSONException {
		return new MomCommandBuilder(response, index, seq);
	}	

}
