package com.drarovex.scanner.model;

import com.drarovex.ia.eye.EyeRegion;

/**
 * description of the eye position relative to the image
 */
public class EyePosition {
	/**
	 * Whether the eye is valid; determines whether the following fields are valid
	 */
	public boolean valid;

    public int lrFlag; /* left/right eye flag */
    public int irisX;  /* iris center point X coordinate */
    public int irisY;  /* iris center point Y coordinate */
    public int imgX;   /* image center point X offset */
    public int imgY;
    
    /**
     * No constructor sets these, so they stay 0 unless assigned directly.
     */
    public int dnIDRow = 0;
    public int dnIDCol = 0;
    
    public EyePosition(boolean valid , int lrFlag , int irisX , int irisY , int imgX , int imgY){
    	this.valid = valid;
    	this.lrFlag = lrFlag;
    	this.irisX = irisX;
    	this.irisY = irisY;
    	this.imgX = imgX;
    	this.imgY = imgY;
    }
    public EyePosition(){
    	// Delegates with null, so a default instance is invalid, with lrFlag -1.
    	this(null , 0 , 0);
    }
    /**
     *
     * @param eyeInfo             eye info data structure
     * @param adjustImageX        not used
     * @param adjustImageY        not used
     */
    public EyePosition(EyeRegion eyeInfo, int adjustImageX, int adjustImageY) {
        // Valid only when eyeInfo is non-null and reports isValid(); adjustImageX and adjustImageY
        // are ignored.
        valid = (eyeInfo != null) && eyeInfo.isValid();
        if (!valid) {
            // lrFlag -1 marks an invalid eye, and all coordinates are zero.
            lrFlag = -1;
            irisX = 0;
            irisY = 0;
            imgX = 0;
            imgY = 0;
            return;
        }
        this.lrFlag = eyeInfo.lrFlag;
        this.irisX = eyeInfo.irisCol;
        this.irisY = eyeInfo.irisRow;
        // Offsets are measured from the fixed point (320, 240); for example, iris (400, 200) gives
        // imgX 80 and imgY -40.
        this.imgX = this.irisX - 320;
        this.imgY = this.irisY - 240;

    }


}
