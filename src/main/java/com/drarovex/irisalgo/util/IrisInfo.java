package com.drarovex.irisalgo.util;

/** One enrolled or captured iris image handed to the caller: its template and, if kept, its image. */
public class IrisInfo {
    public int ImgHeight, ImgWidth, ImgType, IrisRow, IrisCol, IrisRadius, FocusScore, PercentVisible, saturation,
            InterlaceValue, QualityScore, jpegImSize, isoIrisDataActualLen, isoHeight, isoWidth;
    public byte[] irisEnrTemplate = new byte[512];
    public byte[] irisRecTemplate = new byte[512];
    public byte[] imgData = new byte[480 * 640];
    public byte[] localImg = new byte[480 * 640];
    public byte[] isoIrisData;
}
