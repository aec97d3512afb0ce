// Stand-in for the iFlytek speech SDK (com.iflytek.speech): a recognition error. The stand-in
// microphone never fails, so it passes none (onEnd gets null).
package com.iflytek.speech;

public class SpeechError {
}
