/*
 * Shows a message in the app's own toast layout instead of the default Toast look, always with the
 * long duration. The caller builds one `CustomToast` with a Context and calls
 * `show(CharSequence)`, which inflates the layout, sets the text and displays the toast.
 */
package com.accenture.smartono.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import es.dradavel.smarttve.R;

public class CustomToast extends Toast {
	
	/**
	 * Kept so that `show` can reach the layout inflater service.
	 */
	private Context context = null;
	public CustomToast(Context context) {
		super(context);
		this.context = context;
	}
	
	public void show(CharSequence mensaje){
			
		// Para poder crear un toast con layout personalizado, necesitamos un 
		// inflador que nos devuelva un view a partir del xml que hemos creado
		LayoutInflater inflater =
		    (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout parameters from the XML are not applied,
		// and `textoMensaje` must exist in the layout.
		View layout = inflater.inflate(R.layout.custom_toast, null);
		
		// Le asignamos el mensaje que recibe en parámetro
		TextView mensajeModal = (TextView)layout.findViewById(R.id.textoMensaje);
		mensajeModal.setText(mensaje);

		setDuration(Toast.LENGTH_LONG);
		setView(layout);
		
		// The inherited no-argument `Toast.show` actually displays the toast. Every call inflates
		// a fresh view.
		show();
	}
}
