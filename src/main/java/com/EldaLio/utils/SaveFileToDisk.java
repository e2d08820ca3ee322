/*
 * Writes screenshots of an activity's window to external storage as PNG files and manages a single
 * downloaded patch file named patch_dex.jar. The screenshot methods take the decor view's drawing
 * cache and compress it to a timestamp-named file under Lgame. They then broadcast a media scan so
 * the gallery lists the file, and show a toast. The patch methods share getPatchDexFile for the
 * location. writeResponseBodyToDisk deletes any existing file and streams the response body into
 * it; on success it records the patch and SDK versions in shared preferences.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.EldaLio.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class SaveFileToDisk {
	
	/**
	 * Never reassigned in this class, so the patch path always resolves to the app cache
	 * directory.
	 */
	private static boolean isTestPatchDexLoad = false;
	
	public static void saveCurrentImage(Activity activity) {
		activity.getWindow().getDecorView().setDrawingCacheEnabled(true);

		Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
		saveBitmapForSdCard(activity, bmp);
	}
	
	
	public static void saveBitmapForSdCard(Activity activity,Bitmap mBitmap){
		
		// A millisecond timestamp names each capture, so repeated captures keep separate files.
		String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lgame/"+System.currentTimeMillis()+".png";

	    File f = new File(file);
	    // The mkdirs result is not checked; a missing folder shows up as the FileNotFoundException
	    // below, which ends the method without a toast.
	    f.getParentFile().mkdirs();
	    try {
	        f.createNewFile();
	    } catch (IOException e) {
	      
	    }
	    FileOutputStream fOut = null;
	    try {
	        fOut = new FileOutputStream(f);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        return;
	    }
	    // PNG is lossless, so the quality value of 100 has no effect on the output.
	    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
	    try {
	        fOut.flush();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    try {
	        fOut.close();
	        	// The media scan and toast happen only if closing the stream succeeds.
	        	Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE"); 
				Uri uri = Uri.fromFile(f); 
				intent.setData(uri); 
				activity.sendBroadcast(intent); 
	        Toast.makeText(activity, "注册界面已截屏，图片保存到手机相册里",Toast.LENGTH_SHORT).show();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	}
	
	/**
	 * Performs the same steps as saveCurrentImage followed by saveBitmapForSdCard, differing only
	 * in the toast text.
	 */
	public static void saveUnBingdingPhoneBitmapToSdCard(
			Activity activity) {

		activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
		Bitmap temBitmap = activity.getWindow().getDecorView().getDrawingCache();

		String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lgame/"+System.currentTimeMillis()+".png";

		File f = new File(file);
		f.getParentFile().mkdirs();
		try {
			f.createNewFile();
		} catch (IOException e) {

		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		temBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
			Intent intent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			Uri uri = Uri.fromFile(f);
			intent.setData(uri);
			activity.sendBroadcast(intent);
			Toast.makeText(activity,
					"当前界面已保存到手机相册里",
					Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shared-preference keys written only after a patch has been fully copied.
	 */
	public static final String PATCH_DEX_VERSION = "PATCH_DEX_VERSION";
	public static final String PATCH_SDK_VERSION = "PATCH_SDK_VERSION";
	
	/**
	 * Builds the same path that getPatchDexFile wraps in a File.
	 */
	public static String getPatchDexFilePath(Context context){
		StringBuilder stringBuilder = new StringBuilder();
		if (isTestPatchDexLoad) {
			stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"patch_dex.jar");
		}else{
			stringBuilder.append(context.getCacheDir().getAbsolutePath()+File.separator+"patch_dex.jar");
		}
		return stringBuilder.toString();
	}
	
	public static File getPatchDexFile(Context context){
		File patchDexFile;
		if (isTestPatchDexLoad) {
			// 测试文件
			patchDexFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"patch_dex.jar");
		}else{
			patchDexFile = new File(context.getCacheDir().getAbsolutePath()+File.separator+"patch_dex.jar");
		}
		return patchDexFile;
	}
	
	// 将得到的补丁包数据流 以文件的形式保存到本地
	public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, int patchDexFileVersion) {
		try {
			// 判断 老版本的补丁文件是否存在 存在则删除原来的
			if (isPatchDexFileHadExists(context)) {
				deletePatchDexFromDisk(context);
			}
			
			File patchDexFile = getPatchDexFile(context);

			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				// Copies in 4096-byte chunks until read returns -1; each write uses the read count
				// because the last chunk is usually partial.
				byte[] fileReader = new byte[4096];
				
				inputStream = body.byteStream();
				outputStream = new FileOutputStream(patchDexFile);
				
				while (true) {
					int read = inputStream.read(fileReader);
					
					if (read == -1) {
						break;
					}
					
					outputStream.write(fileReader, 0, read);

				}
				
				outputStream.flush();
				
				// 存入当前补丁文件的版本
				SharedPreUtil.saveInt(context, PATCH_DEX_VERSION, patchDexFileVersion);
				// 存入当前sdk版本
				SharedPreUtil.saveString(context, PATCH_SDK_VERSION, AppConfig.LSDK_VER);
				LLog.e("=====  已经保存 补丁文件 patch_dex.jar 文件到本地 ！  =====");
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Any exception is swallowed and the delete result is ignored, so callers get no signal of
	 * failure.
	 */
	public static void deletePatchDexFromDisk(Context context) {
		if (isPatchDexFileHadExists(context)) {
			try {
				File file = getPatchDexFile(context);
				if (file != null) {
					file.delete();
					LLog.e("删除了旧补丁文件");
				}
			} catch (Exception e) {
			}
		}
	}
	
	public static boolean isPatchDexFileHadExists(Context context){
		File file = getPatchDexFile(context);
		return file.exists();
	}
	
}
