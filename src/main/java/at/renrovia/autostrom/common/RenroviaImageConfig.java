package at.renrovia.autostrom.common;

import com.melvitra.media.MediaPicker;

/**
 * Picks one image ("image/*") from the gallery and, when enabled, the camera. The file picker is
 * off; the chooser shows the given title.
 */
public class RenroviaImageConfig extends MediaPicker.ImageConfig
{
    private final boolean enableCamera;
    private final String chooserTitle;

    public RenroviaImageConfig(boolean enableCamera, String chooserTitle)
    {
        super();
        this.enableCamera = enableCamera;
        this.chooserTitle = chooserTitle;
    }

    @Override
    public boolean enableCamera()
    {
        return enableCamera;
    }

    @Override
    public boolean enableFilePicker()
    {
        return false;
    }

    @Override
    public String intentChooserTitle()
    {
        return chooserTitle;
    }
}
