/*
 * Unity calls PickImage, which records the game object and callback method to notify and then
 * starts either a camera capture or a content chooser, each under its own request code. When the
 * result comes back, onActivityResult turns it into a file path: the fixed camera file, or the
 * DATA column of the chosen content URI. CompressBitmap then decodes that file at a reduced sample
 * size and SaveBitmap overwrites the single output PNG. Unity hears about it only after that.
 * GameObjectName and CallbackFunctionName are shared fields, so a second PickImage before the
 * first result arrives redirects that first result too.
 */
package com.beltavex.hot1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.calrevia.itf.CalreviaInterfaceFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unity host activity. It picks an image by camera or gallery, scales it down, writes it as
 * FILE_NAME under MY_PATH and names the file to Unity. Every lifecycle event is also passed to
 * CalreviaInterfaceFactory.
 */
public class MainActivity extends UnityPlayerActivity
{
	static public final int NONE = 0;
	/**
	 * Request codes that onActivityResult uses to tell the two picks apart, so they must stay
	 * distinct, and not negative, or Android returns no result.
	 */
	static public final int PHOTO = 2014;
	static public final int CAMERA = 1;
	/**
	 * Evaluated once when the class loads; the camera capture and the saved PNG both resolve under
	 * this directory.
	 */
	static public final String MY_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.beltavex.hot1/files";
	/**
	 * The camera app writes its full-size capture here, replacing the previous capture each time.
	 */
	static public final String CAMERA_PIC_NAME = "SandBagsTemp.jpg";
	/**
	 * The only name sent to Unity; each processed pick overwrites this same file.
	 */
	static public final String FILE_NAME = "SandBagsImage.png";
	/**
	 * Defaults used if a result arrives before PickImage has replaced them.
	 */
	public String GameObjectName = "SandBagsWar";
	public String CallbackFunctionName = "GetImage";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created up front so the camera app has a directory to write EXTRA_OUTPUT into; the
		// mkdirs result is ignored.
		File destDir = new File(MY_PATH);
		if(!destDir.exists()){  
            destDir.mkdirs();  
        }
		CalreviaInterfaceFactory.loadCfg(this);
	}
	/**
	 * Hands the file at strPackagePath to the system package installer through an ACTION_VIEW
	 * intent typed as an APK.
	 */
	public void UpdatePackage(String strPackagePath)
	{
		Uri uri = Uri.fromFile(new File(strPackagePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		this.startActivity(intent);
	}
	
	public void OpenCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo is saved to this file instead of being returned in the result Intent, so
		// onActivityResult builds the path itself.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MY_PATH,CAMERA_PIC_NAME)));
		startActivityForResult(intent, CAMERA);
	}
	public void OpenPicture()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "从相册选形象"), PHOTO);
	}
	/**
	 * strType must be exactly "Camera" or "Photo"; any other value stores the callback target but
	 * opens nothing.
	 */
	public void PickImage(String strType,String strGameObjectName,String strCallbackFunctionName)
	{
		GameObjectName = strGameObjectName;
		CallbackFunctionName = strCallbackFunctionName;
		if(strType.equals("Camera"))
		{
			OpenCamera();
		}
		else if(strType.equals("Photo"))
		{
			OpenPicture();
		}
	}
	/**
	 * Returns the larger rounded ratio, or 1 if the image fits; 4000x3000 against 1024 gives
	 * round(2.93)=3 and round(3.91)=4, so 4, while 1500 wide gives round(1.46)=1, no reduction.
	 */
	private static int CalculateInSampleSize(BitmapFactory.Options options, final int reqWidth,final int reqHeight)
	{
		final int height = options.outHeight;  
	    final int width = options.outWidth;  
	    int inSampleSize = 1;  
	  
	    if(height > reqHeight || width > reqWidth)
	    {  
	        final int heightRatio = Math.round((float)height/(float)reqHeight);  
	        final int widthRatio = Math.round((float)width/(float)reqWidth);  
	  
	        inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;  
	    }
	    return inSampleSize;
	}
	
	public void CompressBitmap(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();  
		// This pass only fills outWidth and outHeight; decodeFile allocates no pixels and returns
		// null, so bm is unused here.
		options.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		
		// The decoder rounds inSampleSize down to a power of two, so a value of 3 decodes at half
		// size.
		options.inSampleSize = CalculateInSampleSize(options,1024,1024);
		options.inJustDecodeBounds = false;
		
		// Returns null for an unreadable or non-image file, in which case nothing is saved.
		bm = BitmapFactory.decodeFile(path,options);
		// A write failure is only logged, so onActivityResult still notifies Unity afterwards.
		try {
			if (bm != null) {
				SaveBitmap(bm);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * PNG is lossless, so the quality of 100 has no effect.
	 */
	public void SaveBitmap(Bitmap bitmap) throws IOException {
		FileOutputStream fOut = null;
		try {
		     
		       File destDir = new File(MY_PATH);  
		        if (!destDir.exists()) {  
		            destDir.mkdirs();  
		        } 
		    fOut = new FileOutputStream(MY_PATH + "/" +FILE_NAME);
		} catch (FileNotFoundException e1) {
		    e1.printStackTrace();
		    // Rethrown so compress never runs with a null stream.
		    throw e1;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
		    fOut.flush();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		try {
		    fOut.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including cancels and unrelated request codes, reaches the factory before
		// the pick handling below.
		CalreviaInterfaceFactory.ActivityResult(requestCode,resultCode,data);
		if(resultCode != Activity.RESULT_CANCELED)
		{
			String path = null;
			if(requestCode == PHOTO && resultCode == Activity.RESULT_OK)
			{
				Uri uri = data.getData(); 
				String[] proj = {MediaStore.Images.Media.DATA};  
  
                //获得用户选择的图片的索引值  
                Cursor cursor = managedQuery(uri, proj, null, null, null);  
  
                //将光标移至开头 ，这个很重要，不小心很容易引起越界  
                int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);  
                // If the provider gives no cursor or no DATA column, path stays null and Unity is
                // not called.
                if (column_index >= 0 && cursor.moveToFirst()) {  
                    path = cursor.getString(column_index); 
                }
			}
			else if(requestCode == CAMERA && resultCode == Activity.RESULT_OK)
			{
				// The camera result carries no data; the image is already at the EXTRA_OUTPUT
				// path.
				path = MY_PATH + "/" + CAMERA_PIC_NAME;
			}
			if(path != null)
			{
				CompressBitmap(path);
				// Sent only after CompressBitmap returns; Unity receives the bare file name, not
				// the directory.
				UnityPlayer.UnitySendMessage(GameObjectName,CallbackFunctionName,FILE_NAME);
			}
				
		}
	}
	
	@Override 
	protected void onRestart() 
	{ 
		// These hooks notify the factory before the superclass, while onDestroy and
		// onConfigurationChanged call it afterwards.
		CalreviaInterfaceFactory.Restart();
		super.onRestart(); 
    }
	
	// Resume Unity
    @Override 
    protected void onResume() 
    { 
    	CalreviaInterfaceFactory.Resume();
    	super.onResume(); 
    } 
    
    @Override
    protected void onPause()
    {
    	CalreviaInterfaceFactory.Pause();
        super.onPause();
    }

    @Override 
    protected void onStop() 
    { 
    	CalreviaInterfaceFactory.Stop();
    	super.onStop(); 
    } 
    
    @Override
    protected void onNewIntent(Intent intent) {
       	CalreviaInterfaceFactory.NewIntent(intent);
    	super.onNewIntent(intent);
    }
	
	@Override protected void onDestroy() 
	{ 
		super.onDestroy();
		CalreviaInterfaceFactory.Release();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	CalreviaInterfaceFactory.OnDeviceOrientationChanged(newConfig);
    }
}
