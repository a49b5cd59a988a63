/*
 * Background thread that copies this process's own logcat lines into a timestamped text file in a
 * directory on external storage. startLogger builds the single instance and starts it only when
 * the constructor produced a log file. stopLogger clears the volatile running flag, which the read
 * loop checks before each line. Each kept line is prefixed with the run id from AppHandles and
 * flushed at once.
 */
package com.paypal.android.telcel.common.app;

import android.os.Environment;

import com.paypal.android.telcel.commonFromBase.AppHandles;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileLogger extends Thread {
	/**
	 * Never reset to null, so after stopLogger a later startLogger call does not start a new
	 * thread.
	 */
	private static FileLogger instance;
	private volatile boolean running;
	
	private File logFile;
	
	/**
	 * Any failure, including a directory that cannot be created, is caught and leaves logFile
	 * null, which startLogger checks before starting the thread.
	 */
	private FileLogger() {
		File logDir = null;
        File exStorageDir = null; 
        
		try {			
			exStorageDir = Environment.getExternalStorageDirectory();
	        logDir = new File(exStorageDir, "TELCEL".toLowerCase()); 
	
	        if (!logDir.exists()) {        	
	        	boolean created = logDir.mkdir();
	        	if(!created){
	        		throw new RuntimeException("Cannot create "+logDir.getAbsolutePath()+" directory");
	        	}
	        }
	        
	        // hh is the 12-hour clock, so 14:05 and 02:05 both produce a name ending in _0205.txt.
	        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_hhmm");
			Calendar cal = Calendar.getInstance();
			logFile = new File(logDir, "Log_"+dateFormat.format(cal.getTime())+".txt");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public static void startLogger(){
		if(instance == null){
			instance = new FileLogger();
			if(instance.logFile != null){
				instance.running = true;
				instance.start();
			}				
		}
	}
	
	public static void stopLogger(){
		if(instance != null && isRunning()){
			instance.running = false;
		}
	}
	
	private static boolean isRunning(){
		return instance.running;
	}

	@Override
	public void run(){			
		final String[] cmd = new String[] { "logcat", "-v", "threadtime" };
		// The spaces keep only a whole space-delimited field equal to the pid, so pid 12 does not
		// match a line whose pid is 123.
		final String searchPid = " "+android.os.Process.myPid()+" ";
		Process process = null;
		BufferedReader bufferedReader;
		BufferedWriter bufferedWriter = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			// Opened in append mode, so output written to an existing file with the same name is
			// kept.
			bufferedWriter = new BufferedWriter(new FileWriter(logFile,true));  		

		    String line;
			// running is checked before each blocking read, so a stop takes effect only once the
			// next logcat line arrives.
			while (running && (line = bufferedReader.readLine()) != null) {

				if (line.contains(searchPid)) {
					//add an indicative of the running instance
					line = "@"+AppHandles.getRunId()+" "+line; 
					bufferedWriter.write(line);
					bufferedWriter.newLine();
					// Flushed after every line so the file stays current even if the process dies
					// without reaching the close below.
					bufferedWriter.flush();
				}				
			}			
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		finally{
			if(bufferedWriter != null){
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if(process != null){
				// Ends the logcat child process so it does not keep running after the loop exits.
				process.destroy();
			}
		}
	}

	public static String getLogFileName() {
		// Requires startLogger to have created the instance and a log file.
		return instance.logFile.getName();
	}
}
