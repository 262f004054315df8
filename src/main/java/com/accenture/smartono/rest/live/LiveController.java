package com.accenture.smartono.rest.live;

/**
 * Interface de las operaciones para los servicios de Live (LiveChannel y LiveInfo)
 *
 */
public interface LiveController {
	
	/**
	 * Obtiene los canales de TV que emiten en directo
	 * 
	 * @param startDate Fecha de inicio
	 * @param endDate Fecha de fin
	 */
	public void getLiveChannels(String startDate, String endDate);
	
	/**
	 * Obtiene info de un canal de TV que emite en directo
	 * 
	 * @param channelID
	 */
	public void getLiveInfo(String channelID);
}
