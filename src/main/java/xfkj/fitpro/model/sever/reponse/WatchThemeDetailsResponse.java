package xfkj.fitpro.model.sever.reponse;

/**
 * A watch face to send to the watch: its picture file and, for a custom face, its font file. In the
 * server's list of faces for a screen (HttpHelper.getWatchThemes) the paths are the files' URLs.
 */
public class WatchThemeDetailsResponse {
    private String name;
    private String picBinpath;
    private String fonBinPath;
    private int fontPosition;
    private boolean cutomTheme;

    public String getName() {
        return name;
    }

    public String getPicBinpath() {
        return picBinpath;
    }

    public void setPicBinpath(String picBinpath) {
        this.picBinpath = picBinpath;
    }

    public String getFonBinPath() {
        return fonBinPath;
    }

    public void setFonBinPath(String fonBinPath) {
        this.fonBinPath = fonBinPath;
    }

    public int getFontPosition() {
        return fontPosition;
    }

    public void setFontPosition(int fontPosition) {
        this.fontPosition = fontPosition;
    }

    public boolean isCutomTheme() {
        return cutomTheme;
    }

    public void setCutomTheme(boolean cutomTheme) {
        this.cutomTheme = cutomTheme;
    }

    @Override
    public String toString() {
        return "WatchThemeDetailsResponse{picBinpath=" + picBinpath + ", fonBinPath=" + fonBinPath
                + ", fontPosition=" + fontPosition + ", cutomTheme=" + cutomTheme + "}";
    }
}
