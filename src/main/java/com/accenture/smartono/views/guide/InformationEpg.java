/*
 * Holds one channel's EPG data for a day: the program list, the channel, a day value and a live
 * flag. Custom writeObject and readObject make it Java-serializable despite the JSONArray by
 * sending the programs as a string after the default fields, in matching order.
 */
package com.accenture.smartono.views.guide;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class InformationEpg implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * JSONArray is not serializable: writeObject and readObject carry it as its JSON text.
	 */
	private transient JSONArray programs;
	private String channel;
	private long dayToday;
	private int live;
	
	public JSONArray getPrograms (){
		return this.programs;
	}
	public void setPrograms(JSONArray programs)
	{
		this.programs = programs;
	}
	public String getChannel (){
		return this.channel;
	}
	
	public void setChannel(String channel)
	{
		this.channel = channel;
	}
	
	public long getDayToday (){
		return this.dayToday;
	}
	
	public void setDayToday(long dayToday)
	{
		this.dayToday = dayToday;
	}
	public int getLive (){
		return this.live;
	}
	
	public void setLive(int live)
	{
		this.live = live;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// Writes null when there are no programs, so readObject restores null rather than an empty
		// array.
		out.writeObject(programs == null ? null : programs.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String json = (String) in.readObject();
		try {
			programs = json == null ? null : new JSONArray(json);
		} catch (JSONException e) {
			// Malformed program JSON is raised as an IOException, which fails deserialization of
			// the whole object.
			throw new IOException(e);
		}
	}

	@Override
	public String toString() {
		return "InformationEpg [programs=" + programs + ", channel=" + channel
				+ ", dayToday=" + dayToday + ", live=" + live + "]";
	}
	
	
}
