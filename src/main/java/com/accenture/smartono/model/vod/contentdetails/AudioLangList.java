/*
 * Describes one audio track of a VOD content: its id, display language name and an isPreferred
 * flag, all strings with plain accessors.
 */
package com.accenture.smartono.model.vod.contentdetails;

public class AudioLangList {
	
       private String audioId;

       private String audioLangName;

       /**
        * isPreferred is kept as raw text, so picking the default track means comparing the string
        * value. Nothing here limits how many tracks are marked preferred.
        */
       private String isPreferred;

       public String getAudioId ()
       {
             return audioId;
       }

        
       public String getAudioLangName ()
       {
             return audioLangName;
       }

        
       public String getIsPreferred ()
       {
             return isPreferred;
       }

        
       public void setAudioId (String audioId)
       {
             this.audioId = audioId;
       }

        
       public void setAudioLangName (String audioLangName)
       {
             this.audioLangName = audioLangName;
       }

        
       public void setIsPreferred (String isPreferred)
       {
             this.isPreferred = isPreferred;
       }

}
