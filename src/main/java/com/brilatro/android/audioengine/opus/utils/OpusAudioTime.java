/*
 * Keeps an elapsed time as hours, minutes and seconds, printed as HH:MM:SS; the recorder resets it
 * to zero and adds one second on each timer tick.
 */
package com.brilatro.android.audioengine.opus.utils;

import java.io.Serializable;

public class OpusAudioTime implements Serializable {

    public OpusAudioTime(){
    }

    public OpusAudioTime(long sc){
        setTimeInSecond(sc);
    }

    private String _format = "%02d:%02d:%02d";

    private int _hour = 0;
    private int _minute = 0;
    private int _second = 0;

    public String getTime(){
        return String.format(_format, _hour, _minute, _second);
    }

    /**
     * For example, 3725 s gives 5 s and 62 min, which is 2 min and 1 h, printed as 01:02:05.
     */
    public void setTimeInSecond(long sc){
        _second = (int)(sc % 60);
        long mc = sc / 60;
        _minute = (int)(mc % 60);
        _hour = (int)(mc / 60);
    }

    public void add(int sc){
        _second += sc;
        if(_second >= 60){
            _second %= 60;
            _minute++;

            if(_minute >= 60){
                _minute %= 60;
                _hour++;
            }
        }
    }
}
