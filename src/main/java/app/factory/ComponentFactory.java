/*
 * Builds three components, and only SecondComponent receives the AudioService given to the
 * constructor. Each method call returns a new instance. The three provider classes obtain their
 * components by calling these methods.
 */
package app.factory;

import com.brilatro.android.audio.service.AudioService;
import app.audio.AudioState;
import app.audio.SecondComponent;
import app.components.FirstComponent;

public class ComponentFactory {

    AudioService audioService;

    public ComponentFactory(AudioService audioService){
        this.audioService = audioService;
    }

    public FirstComponent firstComponent(){
        return new FirstComponent();
    }

    public SecondComponent secondComponent(){
        return new SecondComponent(audioService);
    }

    public AudioState thirdComponent(){
        return new AudioState();
    }
}
