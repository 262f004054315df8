/*
 * Defines session messages: REST login and logout results, the loaded catalogue tree, and the
 * prompts and answers around login errors, logout confirmation and app exit. Unlike the other
 * event holders, every type here is a static nested class, so it is created without a
 * SessionEvents instance, as in new SessionEvents.HideLoginFragmentEvent(). Result types extend
 * BaseEvent for their success flag; every field is set only by a constructor, as no class here has
 * a setter.
 */
package com.accenture.smartono.events;

import com.accenture.smartono.model.devlogaccess.DevLogAccess;
import com.accenture.smartono.model.login.Login;
import com.accenture.smartono.model.logout.Logout;
import com.accenture.smartono.model.profile.Profile;
import com.accenture.smartono.model.removelogin.RemoveLogin;
import com.accenture.smartono.model.vod.cataloguetree.Category;
import com.accenture.smartono.util.Tree;

public class SessionEvents {

	public static class RestLogInEvent extends BaseEvent {

		/**
		 * Whatever string the poster supplies, handed back unchanged by getCaller.
		 */
		private String mCaller;
		private Login mLogin;
		private Profile mProfile;
		private DevLogAccess mDevLogAccess;
		/**
		 * Username and password are stored exactly as passed and returned as given by their
		 * getters.
		 */
		private String mUsername;
		private String mPassword;

		/**
		 * Argument order is the three models, caller, username, password, then the success flag,
		 * which differs from the field order.
		 */
		public RestLogInEvent(Login login, Profile profile,
						DevLogAccess devLogAccess, String caller,
						String username,String password,
						boolean success) {
			super(success);

			this.mCaller = caller;

			this.mLogin = login;
			this.mProfile = profile;
			this.mDevLogAccess = devLogAccess;

			this.mUsername = username;
			this.mPassword = password;
		}

		public Login getLogin() {return mLogin;}
		public Profile getProfile() {return mProfile;}
		public DevLogAccess getDevLogAccess() {return mDevLogAccess;}

		public String getCaller() {return mCaller;}

		public String getUsername() {return mUsername;}
		public String getPassword() {return mPassword;}

	}

	public static class RestLogOutEvent extends BaseEvent {

		/**
		 * Mirrors the login event: a caller string plus the Logout and RemoveLogin models.
		 */
		private String mCaller;
		private Logout mLogout;
		private RemoveLogin mRemoveLogin;

		public RestLogOutEvent(Logout logout, RemoveLogin removeLogin,
					   String caller,
					   boolean success) {
			super(success);

			this.mCaller = caller;
			this.mLogout = logout;
			this.mRemoveLogin = removeLogin;
		}

		public Logout getLogout() {return mLogout;}
		public RemoveLogin getRemoveLogin() {return mRemoveLogin;}

		public String getCaller() {return mCaller;}

	}


	/*Catalogue tree Event */
	public static class CatalogueTreeLoadedEvent {}

	/**
	 * Carries the catalogue tree.
	 */
	public static class RestCatalogueTreeEvent extends BaseEvent {

		/**
		 * The whole category tree, held as the same Tree object the caller passed.
		 */
		private Tree<Category> mCategoryTree;

		public RestCatalogueTreeEvent(Tree<Category> categoryTree, boolean success) {
			super(success);
			this.mCategoryTree = categoryTree;
		}

		public Tree<Category> getCategoryTree() {
			return mCategoryTree;
		}

	}


	/* Login */
	public static class LoginFragmentPassEvent {}
	public static class HideLoginFragmentEvent {}
	public static class HideProfileFragmentEvent {}

	/* ErrorLogInEvent */
	public static class ShowErrorLogInEvent {
		/**
		 * ShowErrorLogInEvent, ConfirmLogOutEvent and ShowErrorLogOutEvent share this title and
		 * text shape but stay separate types, so each reaches only its own subscribers.
		 */
		private String mTitle;
		private String mText;

		public ShowErrorLogInEvent(String title,String text) {
			this.mTitle = title;
			this.mText = text;
		}

		public String getTitle() {return mTitle;}
		public String getText() {return mText;}

	}

	/* ConfirmLogOutEvent */
	public static class ConfirmLogOutEvent {
		private String mTitle;
		private String mText;

		public ConfirmLogOutEvent(String title,String text) {
			this.mTitle = title;
			this.mText = text;
		}

		public String getTitle() {return mTitle;}
		public String getText() {return mText;}

	}

	/* ConfirmLogOutResponseEvent */
	public static class ConfirmLogOutResponseEvent {
		/**
		 * Single boolean, read back by getAccepted; nothing here links it to a particular
		 * ConfirmLogOutEvent.
		 */
		private boolean mAccepted;

		public ConfirmLogOutResponseEvent(boolean accepted) {
			this.mAccepted = accepted;
		}

		public boolean getAccepted() {return mAccepted;}
	}

	/* ErrorLogOutEvent */
	public static class ShowErrorLogOutEvent {
		private String mTitle;
		private String mText;

		public ShowErrorLogOutEvent(String title,String text) {
			this.mTitle = title;
			this.mText = text;
		}

		public String getTitle() {return mTitle;}
		public String getText() {return mText;}

	}
	
	/* ExitApp */
	public static class RequestExitApp {}
	/**
	 * RequestExitApp and ExitApp are separate marker types, so a subscriber to one is not notified
	 * of the other.
	 */
	public static class ExitApp {}


}
