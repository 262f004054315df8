/*
 * Caches per-day lists of EPG channels as Gson JSON in app-private files named EPGRenderData, then
 * SIMPLE or EXTENDED, then "_day_", then the save time in millis. saveTempData writes a file, and
 * tempDataFileExists and loadTempData find one by the name up to the day. The no-argument
 * deleteTempData removes files saved more than 12 hours ago and sets the expired-EPG flag on
 * ApplicationController. The constructor and tempDataFileExists run that purge first, so
 * tempDataFileExists reports only files younger than 12 hours.
 */
package com.accenture.smartono.views.guide;

import android.content.Context;
import android.util.Log;

import com.accenture.smartono.model.epg.EPGChannel;
import com.accenture.smartono.rest.ApplicationController;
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

public class EPGRenderData {
	private static final String TAG =EPGRenderData.class.getSimpleName();
	private Context mContext;
	private static final String FILENAME = "EPGRenderData";
	private final String EXTENDED = "EXTENDED";
	private final String SIMPLE = "SIMPLE";
	
	
	////////////////////////////////////
	////////// CONSTRUCTOR /////////////
	////////////////////////////////////
	public EPGRenderData (Context context) {
		mContext = context;
		deleteTempData();		
	}
	
	
	
	////////////////////////////////////
	////////// LOCAL METHODS ///////////
	////////////////////////////////////
	
	// Guarda en memoria local del dispositivo el ArrayList corresp a la fecha
	public void saveTempData (ArrayList<EPGChannel> renderData, int day, boolean extended) {
		String ext = SIMPLE;
		if (extended) ext = EXTENDED;
	
		FileOutputStream fos;
		try {
			// The save time becomes the third underscore-separated part of the name, which
			// deleteTempData parses back. Each save creates its own file, so saving the same day
			// twice leaves two files.
			fos = mContext.openFileOutput(	FILENAME + ext + "_" + day + "_" + Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis(),
					Context.MODE_PRIVATE);
			String json = new Gson().toJson(renderData);
			// Written as ISO-8859-1 bytes, the charset the reader decodes with, so both sides must
			// change together.
			fos.write(json.getBytes("ISO-8859-1"));
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	//Cargar los datos del fichero temporal.
	public ArrayList<EPGChannel> loadTempData (int day, boolean extended) {
		String ext = SIMPLE;
		if (extended) ext = EXTENDED;
		
		// The trailing underscore stops day 1 from matching day 11, because EPGRenderDataSIMPLE_1_
		// is not a prefix of EPGRenderDataSIMPLE_11_... When several files match, the first one in
		// fileList order is read. Null means no file exists for that day and mode.
		String nombreFichero = FILENAME + ext + "_" + day + "_";
		String[] listaFicheros = mContext.fileList();
		ArrayList<EPGChannel> list;
		for (String fichero : listaFicheros){
			if (fichero.startsWith(nombreFichero)){
				list = loadTempData(fichero);
				return list;
			}
		}
		return null;

	}

	//Cargar los datos de un fichero temporal en concreto.
	private ArrayList<EPGChannel> loadTempData (String nombreFichero) {
		// Reads in 32-byte chunks. ISO-8859-1 maps one byte to one char, so decoding each chunk
		// separately never splits a character.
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

		ArrayList<EPGChannel> respuestaTO = null;
		Type type = new TypeToken<ArrayList<EPGChannel>>(){}.getType();
		try{
			// A parse failure is logged and returns null, the same result the caller gets when no
			// file matched.
			respuestaTO = new Gson().fromJson((string.toString()), type);					
		}
		catch(Exception e){
			Log.e("EPG", "loadTempData " + e.getMessage());
		}
		return respuestaTO;
	}

	public boolean tempDataFileExists (int day, boolean extended) {
		deleteTempData();

		String ext = SIMPLE;
		if (extended) ext = EXTENDED;
		
		String[] listaFicheros = mContext.fileList();
		for (String fichero : listaFicheros){
			if (fichero.startsWith(FILENAME + ext + "_" + day + "_")){
				return true;
			}
		}

		return false;
	}

	/**
	 * Only force true deletes anything, and then it removes every EPGRenderData file of both modes
	 * and all days. With false it lists the files and changes nothing.
	 */
	public void deleteTempData(boolean force) {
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
		String[] listaFicheros = mContext.fileList();
		for (String fichero : listaFicheros){
			if (fichero.startsWith(FILENAME)){
				String[] data_filename = fichero.split("_");
				// Split on underscores, the name gives prefix+mode, day and timestamp, so index 2
				// is the save time. 43200000 ms is 12 hours, so a file saved at 08:00 is removed
				// by any purge after 20:00.
				if (Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis() - Long.parseLong(data_filename[2])>43200000)
				{
				ApplicationController.getInstance().setTimeExpiredEpg(true);
				mContext.deleteFile(fichero	);
		
				}
			}
		}

	}

}
