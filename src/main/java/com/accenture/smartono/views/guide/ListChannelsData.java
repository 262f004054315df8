/*
 * Caches per-day lists of live channel data as Gson JSON in app-private files named
 * ListChannelsData, then SIMPLE or EXTENDED, then "_day_", then the save time in millis.
 * saveTempData adds a file, and tempDataFileExists and loadTempData look one up by the name up to
 * the day. The no-argument deleteTempData deletes files saved more than 12 hours ago. The
 * constructor and tempDataFileExists purge first, and here expiry only deletes and logs without
 * setting any application-wide flag.
 */
package com.accenture.smartono.views.guide;

import android.content.Context;
import android.util.Log;

import com.accenture.smartono.model.livechannel.ChannelList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ListChannelsData {
	private static final String TAG =ListChannelsData.class.getSimpleName();
	private Context mContext;
	private static final String FILENAME = "ListChannelsData";
	private final String EXTENDED = "EXTENDED";
	private final String SIMPLE = "SIMPLE";
	
	
	////////////////////////////////////
	////////// CONSTRUCTOR /////////////
	////////////////////////////////////
	public ListChannelsData (Context context) {
		mContext = context;
		deleteTempData();		
	}
	
	
	
	////////////////////////////////////
	////////// LOCAL METHODS ///////////
	////////////////////////////////////
	
	// Guarda en memoria local del dispositivo el ArrayList corresp a la fecha
	public void saveTempData (ArrayList<ChannelList> renderData, int day, boolean extended) {
		String ext = SIMPLE;
		if (extended) ext = EXTENDED;
	
		FileOutputStream fos;
		Log.d(TAG,"saveTempData day = " + day + " extended " + extended);
		try {
			// Each save makes a separate file stamped with the current time, so saving one day
			// twice leaves two files until they expire.
			fos = mContext.openFileOutput(	FILENAME + ext + "_" + day + "_" + Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis(),
					Context.MODE_PRIVATE);
			String json = new Gson().toJson(renderData);
			// Encoded as ISO-8859-1, the charset the reader decodes with.
			fos.write(json.getBytes("ISO-8859-1"));
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	//Cargar los datos del fichero temporal.
	public ArrayList<ChannelList> loadTempData (int day, boolean extended) {
		Log.d(TAG,"loadTempData day = " + day + " extended " + extended);
		String ext = SIMPLE;
		if (extended) ext = EXTENDED;
		
		// The underscore after the day stops day 2 from matching day 21, because
		// ListChannelsDataEXTENDED_2_ is not a prefix of ListChannelsDataEXTENDED_21_... With
		// several matches, the first in fileList order is read. Null is returned when nothing
		// matches.
		String nombreFichero = FILENAME + ext + "_" + day + "_";
		String[] listaFicheros = mContext.fileList();
		ArrayList<ChannelList> list;
		for (String fichero : listaFicheros){
			
			if (fichero.startsWith(nombreFichero)){
				 Log.d(TAG,"loadTempData day = " + day + " FOUND");
				list = loadTempData(fichero);
				return list;
			}
		}
		return null;

	}

	//Cargar los datos de un fichero temporal en concreto.
	private ArrayList<ChannelList> loadTempData (String nombreFichero) {
		// Decoding the 32-byte reads one at a time is sound because ISO-8859-1 uses one byte per
		// character.
		byte inputBuffer[] = new byte[32];
		FileInputStream fis=null;
		StringBuilder string = new StringBuilder();
		try {
			fis = mContext.openFileInput(nombreFichero);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			int length = 0;
			while((length=fis.read(inputBuffer))!=-1)
				string.append(new String(inputBuffer,0,length, "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ArrayList<ChannelList> respuestaTO = null;
		Type type = new TypeToken<ArrayList<ChannelList>>(){}.getType();
		try{
			// Any Gson error is logged under the EPG tag and leaves the result null, as an empty
			// file also does.
			respuestaTO = new Gson().fromJson((string.toString()), type);					
		}
		catch(Exception e){
			Log.e("EPG", "loadTempData " + e.getMessage());
		}
		return respuestaTO;
	}

	public boolean tempDataFileExists (int day, boolean extended) {
		// Purging first means a file older than 12 hours counts as absent.
		deleteTempData();
		Log.d(TAG,"tempDataFileExists day = " + day + " extended " + extended);
		String ext = SIMPLE;
		if (extended) ext = EXTENDED;
		
		String[] listaFicheros = mContext.fileList();
		for (String fichero : listaFicheros){
			if (fichero.startsWith(FILENAME + ext + "_" + day + "_")){
				 Log.d(TAG,"tempDataFileExists TRUE day = " + day);
				return true;
			}
		}
		Log.d(TAG,"tempDataFileExists FALSE day = " + day);
		return false;
	}

	/**
	 * Only force true deletes, and it then removes every ListChannelsData file regardless of mode
	 * or day.
	 */
	public void deleteTempData(boolean force) {
		Log.d(TAG,"deleteTempData");
		String[] listaFicheros = mContext.fileList();
		for (String fichero : listaFicheros){
			if (fichero.startsWith(FILENAME)){
				if (force){
					mContext.deleteFile(fichero	);
				}
			}
		}

	}

	public void deleteTempData() {
		Log.d(TAG,"deleteTempData");
		String[] listaFicheros = mContext.fileList();
		for (String fichero : listaFicheros){
			if (fichero.startsWith(FILENAME)){
				String[] data_filename = fichero.split("_");
				// Split on underscores, the name gives prefix+mode, day and save time, so index 2
				// is the timestamp. 43200000 ms is 12 hours, so a file saved at 09:30 goes on the
				// first purge after 21:30.
				if (Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis() - Long.parseLong(data_filename[2])>43200000)
				{
				Log.d(TAG,fichero + " -> EXPIRED");
				mContext.deleteFile(fichero	);
				}
			}
		}

	}

}
