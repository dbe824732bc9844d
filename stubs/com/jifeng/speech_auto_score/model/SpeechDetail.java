// Stand-in for the speech scoring SDK (com.jifeng.speech_auto_score.model): the scored result of an
// evaluation. With no scoring engine here none is ever produced, so it carries nothing.
package com.jifeng.speech_auto_score.model;

public class SpeechDetail {
}
