/*
 * Shows a gallery strip of images and a large image switcher, using image URLs passed in the
 * launching intent. Selecting or clicking a gallery item shows that image's cached drawable with a
 * fade. The adapter gets the URL count, and this activity also builds the switcher's child views.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ImagePlayerActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
	
	private ImageSwitcher imageSwitcher;
    private Gallery gallery;
    String[] imageUrls;
    private String[] imageNames;
    HashMap<Integer, ImageView> imageViews;
    private int selectedPosition = -1;
    private ImagePagerAdapter imageAdapter;
    
	/**
	 * Called by the ImageSwitcher to build its child views. Each is a black ImageView that fills
	 * its parent and fits the image inside, keeping its aspect ratio.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
        i.setBackgroundColor(Color.BLACK);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		// imgUrlList must be present, because its length sets the gallery size and bounds every
		// position indexed below.
		imageUrls = bundle.getStringArray("imgUrlList");
		imageNames = bundle.getStringArray("imgNameList");
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.imageplayer);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.imageplayer_title);			
        
        gallery = (Gallery)this.findViewById(ViewIds.gallery);
        imageAdapter = new ImagePagerAdapter(this, this, imageUrls.length);
        gallery.setAdapter(imageAdapter);
        // The starting selection is index 2 for five images, (5-1)/2, and also for four images,
        // 4/2.
        gallery.setOnItemSelectedListener(this);
        
        // start in the middle of the gallery
        if(imageUrls.length % 2 == 1) gallery.setSelection((imageUrls.length - 1)/2);
        else gallery.setSelection(imageUrls.length/2);
        
        gallery.setOnItemClickListener(this);
        
        imageSwitcher = (ImageSwitcher)this.findViewById(ViewIds.imageswitcher);
        // setFactory must run before the switcher can show an image, since it builds its views
        // through makeView.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
	}
	
	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		
	    // Only an already cached drawable is shown; if the image is not cached yet, the switcher
	    // keeps its previous picture.
	    Drawable drawable = ImageLoader.getCachedDrawable(imageUrls[paramInt]);		    				    	
	    if (drawable != null) {
	       imageSwitcher.setImageDrawable(drawable);
	    }
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		
		// selectedPosition starts at -1, so the first click always switches. Clicking the same
		// item again does nothing.
		if (selectedPosition != paramInt) {
		   selectedPosition = paramInt;
		   
		   Drawable drawable = ImageLoader.getCachedDrawable(imageUrls[paramInt]);		    
		   if (drawable != null) {
		      imageSwitcher.setImageDrawable(drawable);
		   }
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported to the Umeng analytics agent after the superclass call.
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
