/*
 * Carries the header of a search response: an integer QTime and an integer status, both 0 until
 * set.
 */
package com.accenture.smartono.model.searchcontent;

public class ResponseHeader {

       /**
        * The capitalised field name is matched by getQTime and setQTime.
        */
       private int QTime;

       private int status;

       public int getQTime ()
       {
             return QTime;
       }

        
       public int getStatus ()
       {
             return status;
       }

        
       public void setQTime (int QTime)
       {
             this.QTime = QTime;
       }

        
       public void setStatus (int status)
       {
             this.status = status;
       }

       }
