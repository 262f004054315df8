/*
 * Holds a similar-contents result: a category name, the array of ContentList items and a content
 * count kept as a string.
 */
package com.accenture.smartono.model.similarcontents;

import com.accenture.smartono.model.ContentList;

public class ResultObj {
	
	
       private String categoryName;
	private ContentList[] contentList;
        /**
         * contentNumber is stored independently of contentList. Nothing here keeps it equal to the
         * array length, so either can be set without the other.
         */
        private String contentNumber;
		
	public String getCategoryName ()
       {
             return categoryName;
       }

        
       public void setCategoryName (String categoryName)
       {
             this.categoryName = categoryName;
       }

       public String getContentNumber ()
       {
             return contentNumber;
       }

        
       public void setContentNumber (String contentNumber)
       {
             this.contentNumber = contentNumber;
       }

		public ContentList[] getContentList() {
			return contentList;
		}

		public void setContentList(ContentList[] contentList) {
			this.contentList = contentList;
		}


}
