/*
 * Builds device messages with MomCommandBuilder and either queues them or sends them through
 * ConfigTask, using the serial number to choose the device. Set and get commands share the
 * cmdLocked spin lock and are drained by SetCmdWorker through pollSetCmd. Immediate commands have
 * a separate lock and are drained by ImmediateCmdWorker through pollImmediateCmd. Each poll copies
 * one command into the current fields, which the worker then passes to sendMsg. A queue is a pair
 * of parallel lists, serial numbers and encoded messages, that must stay the same length.
 */
package com.obverio.application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.mom.model.MomInfo;
import com.obverio.mom.model.MomList;
import com.obverio.protocol.ConfigTask;
import com.obverio.protocol.DeviceTypes;
import com.obverio.protocol.L1Data;
import com.obverio.protocol.ProtocolParser;
import com.obverio.protocol.command.MomCommandBuilder;

/**
 * Queues encoded device commands for two worker threads started in the constructor; nothing queued
 * is sent until onBootConnected sets running. Timer, RF-delete, bind and version methods send directly and
 * wait for a reply instead.
 */
public class NetCommunication {
	private final String tag = "NetCommunication";
	/**
	 * Read by both workers on every loop pass. It stays false until onBootConnected, so queued
	 * commands wait until then.
	 */
	boolean running;
	
	public int retryCount = 2;
	
	private ConfigTask network;
	private MomList deviceManager;

	private boolean started = false;

	/**
	 * Parallel with setValues: entry i of each list is one command's serial number and message.
	 * Entries are served oldest first.
	 */
	private List setSns = new ArrayList();
	private List setValues = new ArrayList();

	/**
	 * Parallel with getValues. Entries are served newest first, and only when the set queue is
	 * empty.
	 */
	private List getSns = new ArrayList();
	private List getValues = new ArrayList();

	/**
	 * Written by pollSetCmd for both set and get commands, and read by SetCmdWorker right after a
	 * true return.
	 */
	String currentSetSn, currentSetValue;
	/**
	 * Guards the set lists and the get lists together. lockSetCmd takes it and unlockCmd releases
	 * it.
	 */
	private volatile boolean cmdLocked = false;
	Runnable setWorker;

	private List immediateSns = new ArrayList();
	private List immediateValues = new ArrayList();
	String currentImmediateSn, currentImmediateValue;
	/**
	 * Guards only the immediate lists, so immediate enqueues and polls never wait on the set/get
	 * lock.
	 */
	private volatile boolean immediateLocked = false;
	Runnable immediateWorker;

	public NetCommunication(ConfigTask network, MomList manager) {
		running = false;
		this.setWorker = new SetCmdWorker(this);
		this.immediateWorker = new ImmediateCmdWorker(this);
		this.network = network;
		this.deviceManager = manager;

		// A new instance always has started false, so both threads are started once per instance
		// and idle until onBootConnected is called.
		if (!this.started) {
			this.started = true;
			new Thread(this.setWorker).start();
			new Thread(this.immediateWorker).start();
		}
	}
	
	/**
	 * Returns 0 when no MomInfo matches the serial number. Every encode call in this class
	 * receives this value.
	 */
	private int getDeviceType(String theSn) {
		int deviceType = 0;
		MomInfo info = this.deviceManager.findMomInfo(theSn);
		if (info != null) {
			deviceType = info.getDeviceInfo().getDeviceType();
		}
		return deviceType;
	}

	private void addSetCmd(String sn, String cmd) {
		if (sn == null || cmd == null) {
			return;
		}

		if (!this.lockSetCmd()) {
			AppLogger.logError(tag, "Can not lock! add Set Cmd fail");
			return;
		}

		this.setSns.add(sn);
		this.setValues.add(cmd);
		AppLogger.logDebug(tag, "SN:" + sn + " add set command, count:" + this.setSns.size());
		this.unlockCmd();
	}

	/**
	 * Waits up to 20 checks, 10 ms apart (about 200 ms), for cmdLocked to clear. It then tests and
	 * sets the flag inside synchronized(this), so only one thread can take it. It returns false if
	 * the flag is still held, and callers then log and drop their work.
	 */
	private boolean lockSetCmd() {
		int i = 0;
		while (this.cmdLocked && i++ < 20) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		synchronized (this) {
			if (!this.cmdLocked) {
				this.cmdLocked = true;
				return true;
			}
		}

		return false;
	}

	private void unlockCmd() {
		this.cmdLocked = false;
	}

	private void addGetCmd(String sn, String cmd) {
		if (sn == null || cmd == null) {
			return;
		}

		if (!this.lockSetCmd()) {
			AppLogger.logError(tag, "Can not lock! add Get Cmd fail");
			return;
		}

		this.getSns.add(sn);
		this.getValues.add(cmd);
		AppLogger.logDebug(tag, "SN:" + sn + " add get command, count:" + this.getSns.size());
		this.unlockCmd();
	}

	private void unlockImmediateCmd() {
		this.immediateLocked = false;
	}

	private void addImmediateCmd(String sn, String cmd) {
		if (sn == null || cmd == null) {
			return;
		}

		if (!this.lockImmediateCmd()) {
			AppLogger.logError(tag, "Can not lock! add immediately Cmd fail");
			return;
		}

		this.immediateSns.add(sn);
		this.immediateValues.add(cmd);
		AppLogger.logDebug(tag, "SN:" + sn + " add immediately command, count:" + this.immediateSns.size());
		this.unlockImmediateCmd();
	}

	private boolean lockImmediateCmd() {
		int i = 0;
		while (this.immediateLocked && i++ < 20) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		synchronized (this) {
			if (!this.immediateLocked) {
				this.immediateLocked = true;
				return true;
			}
		}

		return false;
	}

	/**
	 * Takes one command for SetCmdWorker: the oldest set command if there is one, otherwise the
	 * newest get command. The command is copied into currentSetSn and currentSetValue and the call
	 * returns true. Example: with sets [A] and gets [B, C], the calls yield A, then C, then B.
	 */
	final boolean pollSetCmd() {
		if (!this.lockSetCmd()) {
			AppLogger.logError(tag, "Can not lock! getCmd fail");
			return false;
		}

		int cmdBufSize = this.setSns.size();
		int getBufSize = this.getSns.size();

		if (cmdBufSize > 0 && setValues.size() > 0) {
			this.currentSetSn = (String) this.setSns.get(0);
			this.currentSetValue = (String) this.setValues.get(0);
			this.setSns.remove(0);
			this.setValues.remove(0);
			this.unlockCmd();
			AppLogger.logDebug(tag, "set cmd buffer size: " + cmdBufSize + ", get cmd buffer size: " + getBufSize);
			return true;
		}

		// Reached only when one of the two set lists is empty. A leftover in the other list is
		// discarded so the pair stays aligned.
		if (cmdBufSize > 0)
			this.setSns.clear();

		if (setValues.size() > 0)
			this.setValues.clear();

		getBufSize = this.getSns.size();
		int getValueSize = this.getValues.size();
		if (getBufSize > 0 && getValueSize > 0) {
			// Gets are taken from the end of the list, so the most recently queued get goes first.
			this.currentSetSn = (String) this.getSns.get(getBufSize - 1);
			this.currentSetValue = (String) this.getValues.get(getValueSize - 1);
			this.getSns.remove(getBufSize - 1);
			this.getValues.remove(getValueSize - 1);
			this.unlockCmd();
			AppLogger.logDebug(tag, "set cmd buffer size: " + this.setSns.size() + ", get cmd buffer size: "
					+ this.getSns.size());
			return true;
		}

		// Same alignment step as for the set lists. Both get lists end up empty before the call
		// returns false.
		if (getBufSize > 0)
			this.getSns.clear();

		if (getValueSize > 0)
			this.getValues.clear();

		this.unlockCmd();
		return false;
	}

	/**
	 * Takes the oldest immediate command in the same way as the set queue, and clears mismatched
	 * leftovers.
	 */
	final boolean pollImmediateCmd() {
		if (!this.lockImmediateCmd()) {
			AppLogger.logError(tag, "Can not lock! getIMYCmd fail");
			return false;
		}

		int cmdBufSize = this.immediateSns.size();
		if (cmdBufSize > 0 && this.immediateValues.size() > 0) {
			this.currentImmediateSn = (String) this.immediateSns.get(0);
			this.currentImmediateValue = (String) this.immediateValues.get(0);
			this.immediateSns.remove(0);
			this.immediateValues.remove(0);
			this.unlockImmediateCmd();
			AppLogger.logDebug(tag, "Immediately cmd buffer size: " + cmdBufSize);
			return true;
		}

		if (cmdBufSize > 0)
			this.immediateSns.clear();

		if (this.immediateValues.size() > 0)
			this.immediateValues.clear();

		this.unlockImmediateCmd();
		return false;
	}

	/**
	 * Sends at once, bypassing the queues. It returns the reply packet only when its cmd is
	 * delTimerAck. It returns null when there is no network, on an encoding error, when no reply
	 * comes, or when another reply comes.
	 */
	public L1Data deleteTimer(String sn, int index) {
		if (network == null)
			return null;

		List timerList = new ArrayList();
		timerList.add(Integer.valueOf(index));

		String msg = null;
		try {
			msg = network.getCommandBuilder(sn).deleteTimer(timerList).encode(getDeviceType(sn));
			ProtocolParser parser = network.sendMsgWithResp(NetScope.NET_ALL, sn, msg, 0);
			if (parser != null && parser.getL1Packet() != null && parser.getL1Packet().getCmd().equals("delTimerAck"))
				return parser.getL1Packet();
		} catch (JSONException exception) {
			exception.printStackTrace();
		}

		return null;
	}

  public void onBootConnected()
  {
    this.running = true;
  }

  /**
   * Turns one mode and one value into a single command. It goes on the immediate queue when
   * isValidJackIndex(mode, percent) holds, else on the get queue.
   */
  public void queryJackStatus(String sn, int mode, int percent)
  {
    ArrayList channelList = new ArrayList();
    ArrayList valueList = new ArrayList();
    channelList.add(Integer.valueOf(mode));
    valueList.add(ConvertUtils.toPaddedBits(percent, Boolean.valueOf(true), 1));
    queueBatchCmds(sn, channelList, valueList, DeviceTypes.isValidJackIndex(mode, percent));
  }

  /**
   * Switches one jack to the state it is not in, at the mom, which knows the state. It goes to the
   * immediate queue when isValidJackIndex(mode, jackIndex) holds, else to the set queue.
   */
  public void toggleSwitch(String sn, int mode, int jackIndex)
  {
    if ((sn == null) || (this.network == null)) {
      return;
    }
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      builder.setToggle(mode, ConvertUtils.toPaddedBits(jackIndex, Boolean.valueOf(true), 1));
      builder.setNeedAck(mode, true);
      if (DeviceTypes.isValidJackIndex(mode, jackIndex))
        addImmediateCmd(sn, builder.encode(getDeviceType(sn)));
      else
        addSetCmd(sn, builder.encode(getDeviceType(sn)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * When isOff is null, both flag codes stay null, so sendDeviceCmd adds no relay action and
   * queues only the brightness.
   */
  public void setDimmerPercent(String sn, int mode, int percent, int jackIndex, Boolean isOff, boolean needAck)
  {
    String turnOnBits = null;
    String brightBits = null;

    ArrayList valueList = new ArrayList();
    ArrayList channelList = new ArrayList();
    valueList.add(Integer.valueOf(percent));
    channelList.add(Integer.valueOf(jackIndex));

    if (isOff != null) {
      turnOnBits = ConvertUtils.toPaddedBits(jackIndex, isOff, 1);
      brightBits = ConvertUtils.toPaddedBits(jackIndex, Boolean.valueOf(true), 1);
    }

    sendDeviceCmd(sn, mode, valueList, channelList, turnOnBits, brightBits, needAck);
  }

  /**
   * Builds one relay entry and sends it with ack. isValidJackIndex(theJack, percent) chooses the
   * immediate queue over the set queue.
   */
  public void setSwitch(String sn, int theJack, int percent, Boolean isOff)
  {
    List relayCodeList = new ArrayList();
    List bitList = new ArrayList();
    List valueList = new ArrayList();
    relayCodeList.add(Integer.valueOf(theJack));
    bitList.add(ConvertUtils.toPaddedBits(percent, isOff, 1));
    valueList.add(ConvertUtils.toPaddedBits(percent, Boolean.valueOf(true), 1));

    if (DeviceTypes.isValidJackIndex(theJack, percent))
    	sendBatchCmds(sn, relayCodeList, bitList, valueList, true, true);
    else
    	sendBatchCmds(sn, relayCodeList, bitList, valueList, true, false);
  }

  /**
   * Packs channelList and valueList each with bitListToHex into one relay action for mode. The
   * command goes on the set queue with ack.
   */
  public void setJackStatus(String sn, int mode, List channelList, List valueList)
  {
    List relayCodeList = new ArrayList();
    List bitList = new ArrayList();
    List indexList = new ArrayList();
    relayCodeList.add(Integer.valueOf(mode));
    bitList.add(ConvertUtils.bitListToHex(channelList));
    indexList.add(ConvertUtils.bitListToHex(valueList));

    sendBatchCmds(sn, relayCodeList, bitList, indexList, true, false);
  }

  /**
   * Queues one set command carrying brightness for the given channels. The relay action is added
   * only when both flag codes are non-empty.
   */
  public void sendDeviceCmd(String sn, int mode, List valueList, List channelCodeList, String turnOnFlagCode, String handledFlagCode, boolean needAck)
  {
    if ((sn == null) || (valueList == null) || (channelCodeList == null) || (this.network == null)) {
      return;
    }
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      builder.setBrightPercent(mode, valueList, ConvertUtils.weekIndicesToBits(channelCodeList));
      builder.setNeedAck(mode, needAck);

      if ((turnOnFlagCode != null) && (turnOnFlagCode.length() > 0) && 
        (handledFlagCode != null) && (handledFlagCode.length() > 0))
        builder.setRelayAction(mode, turnOnFlagCode, handledFlagCode);
      String msg = builder.encode(getDeviceType(sn));
      addSetCmd(sn, msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Flag codes are built only when isOffList is given. Otherwise sendDeviceCmd receives nulls and
   * skips the relay action.
   */
  public void sendDeviceCmdWithOptions(String sn, int mode, List valueList, List channelCodeList, List isOffList, List keySetList, boolean needActionAck)
  {
    String turnOnFlagCode = null;
    String handledFlagCode = null;
    if (isOffList != null) {
      turnOnFlagCode = ConvertUtils.bitListToHex(isOffList);
      handledFlagCode = ConvertUtils.bitListToHex(keySetList);
    }
    sendDeviceCmd(sn, mode, valueList, channelCodeList, turnOnFlagCode, handledFlagCode, needActionAck);
  }

  /**
   * Uses fixed mode 14, the same value setLightMode passes.
   */
  public void adjustLightness(String sn, int whichLed, boolean isOff)
  {
    if (this.network == null) {
      return;
    }

    String turnOnFlagCode = ConvertUtils.toPaddedBits(whichLed, Boolean.valueOf(isOff), 1);
    String handledFlagCode = ConvertUtils.toPaddedBits(whichLed, Boolean.valueOf(true), 1);
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      builder.setBrightAction(14, turnOnFlagCode, handledFlagCode);
      String msg = builder.encode(getDeviceType(sn));
      addSetCmd(sn, msg);
    } catch (JSONException exception) {
      exception.printStackTrace();
      AppLogger.logError("NetCommunication", "setSonLED_1SBrightAction ERROR: " + exception);
    }
  }

  /**
   * Sends at once to NET_ALL. Both workers deliver each polled command through this method, and
   * null input is dropped.
   */
  public void sendMsg(String sn, String msg)
  {
    if ((sn == null) || (msg == null) || (this.network == null))
      return;
    this.network.sendMsg(NetScope.NET_ALL, sn, msg);
  }

  /**
   * Each dimmer channel goes out as its own set command without ack. All other channels are
   * collected and sent by one sendBatchCmds call, also without ack and on the set queue. If every
   * channel is a dimmer, that call gets empty lists and queues nothing.
   */
  public void activateScene(String sn, List deviceList)
  {
    if ((sn == null) || (deviceList == null) || (deviceList.size() <= 0)) {
      return;
    }

    List relayCodeList = new ArrayList();
    List turnOnFlagList = new ArrayList();
    List handledFlagList = new ArrayList();
    for (ChannelState channel : (List<ChannelState>) deviceList) {
      if (DeviceTypes.isDimmerType(channel.mode))
      {
        sendDeviceCmdWithOptions(sn, channel.mode, channel.valueList, channel.indexList, channel.enabledFlags, channel.handledFlags, false);
      }
      else {
        relayCodeList.add(Integer.valueOf(channel.mode));
        turnOnFlagList.add(ConvertUtils.bitListToHex(channel.enabledFlags));
        handledFlagList.add(ConvertUtils.bitListToHex(channel.handledFlags));
      }
    }
    sendBatchCmds(sn, relayCodeList, turnOnFlagList, handledFlagList, false, false);
  }

  /**
   * Queues one command per index, up to the length of the shortest list. Example: 3 modes, 2 flags
   * and 4 indexes give 2 commands. Ack is set only for modes without an LED type. toSet true uses
   * the immediate queue, false the set queue.
   */
  public void sendBatchCmds(String sn, List modeList, List enabledFlagList, List indexList, boolean needAck, boolean toSet)
  {
    if ((sn == null) || (modeList == null) || (enabledFlagList == null) || (indexList == null) || (this.network == null)) {
      return;
    }
    int numCommands = modeList.size();
    if (enabledFlagList.size() < modeList.size()) {
      numCommands = enabledFlagList.size();
    }

    if (indexList.size() < numCommands) {
      numCommands = indexList.size();
    }

    for (int index = 0; index < numCommands; index++) {
      try {
        MomCommandBuilder builder = this.network.getCommandBuilder(sn);
        builder.setRelayAction(((Integer)modeList.get(index)).intValue(), (String) enabledFlagList.get(index), (String) indexList.get(index));
        if (!DeviceTypes.hasLedType((Integer)modeList.get(index)))
          builder.setNeedAck(((Integer)modeList.get(index)).intValue(), needAck);
        if (toSet)
          addImmediateCmd(sn, builder.encode(getDeviceType(sn)));
        else
          addSetCmd(sn, builder.encode(getDeviceType(sn)));
      }
      catch (JSONException exception) {
        // Only the failing entry is skipped; later entries are still queued.
        exception.printStackTrace();
      }
    }
  }

  /**
   * Unlike sendBatchCmds, all pairs go into one builder and therefore one message. A JSONException
   * on one setCommand skips only that pair. The message goes to the immediate queue when toSet is
   * true, else to the get queue.
   */
  public void queueBatchCmds(String sn, List modeList, List valueList, boolean toSet)
  {
    if ((sn == null) || (modeList == null) || (valueList == null) || (this.network == null)) {
      return;
    }
    int numCommands = modeList.size();
    if (numCommands > valueList.size()) {
      numCommands = valueList.size();
    }
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      for (int index = 0; index < numCommands; index++) {
        try {
          builder.setCommand(((Integer)modeList.get(index)).intValue(), (String) valueList.get(index));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      if (toSet) {
        addImmediateCmd(sn, builder.encode(getDeviceType(sn)));
      }
      else {
        addGetCmd(sn, builder.encode(getDeviceType(sn)));
      }

    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sends directly and returns the send result. It returns false for null input or an encoding
   * error.
   */
  public boolean startRfLearn(String sn) {
    if ((sn == null) || (this.network == null)) {
      return false;
    }
    try {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      return this.network.sendMsg(NetScope.NET_ALL, sn, 
        builder.startRfLearn().encode(getDeviceType(sn)));
    } catch (JSONException e) {
      e.printStackTrace();
    }return false;
  }

  /**
   * Wraps one channel's start, end and step values in single-entry lists for sendDeviceParamsList.
   */
  public boolean setDimmerAdvancedParams(String sn, int mode, int index, int valueFrom, int valueTo, int moveStep)
  {
    List indexList = new ArrayList();
    List fromValueList = new ArrayList();
    List toValueList = new ArrayList();
    List moveStepList = new ArrayList();

    indexList.add(Integer.valueOf(index));

    fromValueList.add(Integer.valueOf(valueFrom));
    toValueList.add(Integer.valueOf(valueTo));
    moveStepList.add(Integer.valueOf(moveStep));

    return sendDeviceParamsList(sn, mode, indexList, fromValueList, toValueList, moveStepList);
  }

  /**
   * Waits for a reply and returns true only when its cmd is rfDelAck.
   */
  public boolean deleteRfDevice(String sn, int mode, List indexList) {
    if (this.network == null) {
      return false;
    }
    String msg = null;
    try {
      msg = this.network.getCommandBuilder(sn).deleteRfDevices(mode, indexList).encode(getDeviceType(sn));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    ProtocolParser parser = this.network.sendMsgWithResp(NetScope.NET_ALL, sn, msg, 1.0D);
    return (parser != null) && (parser.getL1Packet() != null) && (parser.getL1Packet().getCmd().equals("rfDelAck"));
  }

  /**
   * Puts turn-on brightness, minimum brightness and adjust speed for the same channel bits into
   * one message with ack, and sends it directly. An empty indexList returns false before anything
   * is built.
   */
  public boolean sendDeviceParamsList(String sn, int mode, List indexList, List valueListFrom, List valueListTo, List valueListStep)
  {
    boolean isSuccess = false;
    if ((sn == null) || (indexList == null) || (indexList.size() == 0) || (this.network == null)) {
      return isSuccess;
    }
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      String indexListHext = ConvertUtils.weekIndicesToBits(indexList);
      builder.setTurnOnBrightPercent(mode, valueListFrom, indexListHext);
      builder.setMinBrightPercent(mode, valueListTo, indexListHext);
      builder.setOnOffBrightAdjSpeed(mode, valueListStep, indexListHext);
      builder.setNeedAck(mode, true);
      String msg = builder.encode(getDeviceType(sn));
      isSuccess = this.network.sendMsg(NetScope.NET_ALL, sn, msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return isSuccess;
  }

  /**
   * Any non-null reply counts as success: the serial number's TCP thread is removed, LAN discovery
   * is turned off, and the call returns true. No reply or an encoding error returns false.
   */
  public boolean upgradeFirmware(String sn, String segment, String password, int userId) {
    if (this.network == null) {
      return false;
    }
    try {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      builder.upgradeFirmware(getDeviceType(sn), segment, password, userId);
      String msg = builder.encode(getDeviceType(sn));
      ProtocolParser parser = this.network.sendMsgWithResp(NetScope.NET_ALL, sn, msg, 0);
      if (parser == null) {
        return false;
      }
      this.network.removeMomTCPThread(sn);
      this.network.enableDiscoverLANMom(false);
    } catch (JSONException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Sends directly and returns the reply packet only when its cmd is addTimerAck. Null input is
   * logged and returns null.
   */
  public L1Data addTimer(String sn, String timerArrayString) {
    if ((sn == null) || (timerArrayString == null) || (this.network == null)) {
      AppLogger.logError("NetCommunication", "addTimer fail! SN: " + sn + ", timer: " + timerArrayString);
      return null;
    }
    List timerArrayList = new ArrayList();
    timerArrayList.add(timerArrayString);
    String msg = null;

    try
    {
      msg = this.network.getCommandBuilder(sn).addTimer(timerArrayList).encode(getDeviceType(sn));
      ProtocolParser parser = this.network.sendMsgWithResp(NetScope.NET_ALL, sn, msg, 0);
      if ((parser != null) && (parser.getL1Packet() != null) && (parser.getL1Packet().getCmd().equals("addTimerAck")))
        return parser.getL1Packet();
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Takes the shared set/get lock, so it waits on any enqueue or poll in progress. Queued set
   * commands are kept.
   */
  public void clearGetCmdBuf()
  {
    if (!lockSetCmd()) {
      AppLogger.logError("NetCommunication", "Can not lock! clear Get Cmd Buf fail");
      return;
    }

    if (this.getSns.size() > 0) this.getSns.clear();
    if (this.getValues.size() > 0) this.getValues.clear();
    unlockCmd();
  }

  /**
   * Sends directly. The caller is not told the send result or about any encoding error.
   */
  public void stopRfLearn(String sn)
  {
    if ((sn == null) || (this.network == null))
      return;
    try
    {
      this.network.sendMsg(NetScope.NET_ALL, sn, this.network.getCommandBuilder(sn).cancelRfLearn().encode(getDeviceType(sn)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Queues a function code for the chosen LED under fixed mode 14 on the set queue.
   */
  public void setLightMode(String sn, int whichLed, int functionCode)
  {
    if (this.network == null) {
      return;
    }

    String handledFlagCode = ConvertUtils.toPaddedBits(whichLed, Boolean.valueOf(true), 1);
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      builder.setFunctionCode(14, functionCode, handledFlagCode);
      String msg = builder.encode(getDeviceType(sn));
      addSetCmd(sn, msg);
    } catch (JSONException exception) {
      exception.printStackTrace();
      AppLogger.logError("NetCommunication", "setSonLED_1SFunctionCode ERROR: " + exception);
    }
  }

  /**
   * Sends the RF code command directly and returns the send result, or false on null input or an
   * encoding error.
   */
  public boolean startRfSend(String sn, int mode) {
    if ((sn == null) || (this.network == null))
      return false;
    try
    {
      MomCommandBuilder builder = this.network.getCommandBuilder(sn);
      return this.network.sendMsg(NetScope.NET_ALL, sn, builder.sendRfCode(mode).encode(getDeviceType(sn)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Counts set and get commands only, without taking the lock. Immediate commands are not
   * included.
   */
  public int pendingCmdCount() {
    return this.setValues.size() + this.getValues.size();
  }

  /**
   * Sends directly and returns the reply packet only when its cmd is modifyTimerAck.
   */
  public L1Data modifyTimer(String sn, String timerArrayString) {
    if (this.network == null)
      return null;
    List timerArrayList = new ArrayList();
    timerArrayList.add(timerArrayString);

    String msg = null;
    try {
      msg = this.network.getCommandBuilder(sn).modifyTimer(timerArrayList).encode(getDeviceType(sn));
      ProtocolParser parser = this.network.sendMsgWithResp(NetScope.NET_ALL, sn, msg, 0);
      if ((parser != null) && (parser.getL1Packet() != null) && (parser.getL1Packet().getCmd().equals("modifyTimerAck")))
        return parser.getL1Packet();
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the firmware version from any reply packet, without checking the reply's cmd.
   */
  public String getFwVersion(String sn)
  {
    if (this.network == null)
      return null;
    String msg = null;
    try {
      msg = this.network.getCommandBuilder(sn).getFwVersion().encode(getDeviceType(sn));
      ProtocolParser parser = this.network.sendMsgWithResp(NetScope.NET_ALL, sn, msg, 0.0D);
      if ((parser != null) && (parser.getL1Packet() != null))
        return parser.getL1Packet().getFwVersion();
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
