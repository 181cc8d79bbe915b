/*
 * Declares calls for pantries, end kinds, menu produce plans and backup printers. Pantry saves and
 * updates pass the Pantry together with three id arrays, while backup printers travel as a single
 * BackupPrinter. Removals take id arrays. Every method that takes an object or an array declares
 * Jackson's JsonProcessingException. All methods are void, so results return through the
 * RestHttpResponseHandler.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.kitchen.bo.BackupPrinter;
import com.elnolin.kitchen.bo.Pantry;

public interface ITransService {

	/**
	 * listPantry and listBackupPrinter take no filter argument, only the application, context and
	 * handler.
	 */
	void listPantry(RestApplication restApplication, Context context, RestHttpResponseHandler restHttpResponseHandler);
	void removePantry(RestApplication restApplication, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * updatePantry and savePantry share this parameter list in the order kindIds, menuIds,
	 * areaIds; all three are String[], so swapping two of them still compiles, and callers must
	 * keep the order themselves.
	 */
	void updatePantry(RestApplication restApplication, Context context, Pantry pantry, String[] kindIds, String[] menuIds, String[] areaIds, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void savePantry(RestApplication restApplication, Context context, Pantry pantry, String[] kindIds, String[] menuIds, String[] areaIds, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * isInclude is a boxed Short, so null is a possible argument.
	 */
	void listEndKind(RestApplication restApplication, Context context,Short isInclude, RestHttpResponseHandler restHttpResponseHandler);

	void listMenuProducePlans(RestApplication restApplication, Context context,String id,RestHttpResponseHandler restHttpResponseHandler);
	
	void updateBackupPrinter(RestApplication restApplication, Context context, BackupPrinter backupPrinter, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void saveBackupPrinter(RestApplication restApplication, Context context, BackupPrinter backupPrinter, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void removeBackupPrinter(RestApplication restApplication, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void listBackupPrinter(RestApplication restApplication, Context context, RestHttpResponseHandler restHttpResponseHandler);
}
