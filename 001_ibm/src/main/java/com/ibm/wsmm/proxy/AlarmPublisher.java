/*
 * Holds at most one pending alarm from AlarmManager at a time: each create cancels any alarm still
 * held before scheduling the new one, and cancel clears the reference.
 */
package com.ibm.wsmm.proxy;

import com.ibm.ejs.util.am.Alarm;
import com.ibm.ejs.util.am.AlarmListener;
import com.ibm.ejs.util.am.AlarmManager;
import com.ibm.wsmm.common.WsmmAdapter;

public class AlarmPublisher implements WsmmAdapter.Alarm
	{
	Alarm fAlarm = null;
	public void cancel()
		{
		if (fAlarm!=null)
			{
			fAlarm.cancel();
			// Clearing the field makes a second cancel a no-op and stops a later create from
			// cancelling an alarm twice.
			fAlarm = null;
			}
		}
	public void create(long ms, AlarmListener eeAlarmListener)
		{
		if (fAlarm!=null)
			{
			fAlarm.cancel();
			}
		fAlarm = AlarmManager.create(ms,eeAlarmListener);
		}
		
	public void create(long ms, AlarmListener eeAlarmListener, Object arg)
		{
		if (fAlarm!=null)
			{
			fAlarm.cancel();
			}
		fAlarm = AlarmManager.create(ms,eeAlarmListener,arg);
		}
	}
