/*
 * Holds one fixed text constant and returns it unchanged on every call.
 */
package zalverio.library.l.config;

public class EncodedPayload {

    public static String getEncodedPayload(){
        // The literal is the only data here; each call returns the same string object, so any edit
        // to it changes what every caller receives.
        return "IRbv7EnSavcW0vms1Zk8eut9DXr0Bfm5fr/CJiJw4S4+L8zta+FDfu9HetRJYLaK/TCzUoUCiqbL9bA5sb45ewgIGnOB3nhnDHWvjvcZXC6OMCk2ODPxDxiA/LzpIzEWDwd4BGhQrhm7c5QUKfj6pPgeOLiMnTQlfSGArN2KQttwuMV9XbB/WtP2NTDx2U/KrX2DOsbKBG0CPHMaC89uSMq9ba7lgc0ByVhZ2o19UxRfKPCXeLmx+AqfEyA+q84fa0XKIGDwQqyhy3rF3l9wQUzyY8W8n132FXiMqwQqmn3Hvqwn2pDtw2e3XGIWRdduuPsrjnwhgSpE9VYAgiucD+wsY8+HdygxKqr1Eiu1QEeiBaY3a+9F4/t3klzKBJTOoqfZ9n3y9WYVMYyX0RUEWSC+LqTfCfQi9dhAiS5lWMjazB4bzBa0ORuDeHXJdB9byJAAxGTHdVnZSQM9UXFEhIIyDYq9UoWBHWViJ/mj0NVLIUAl5QW3UIEStOfjHQtPMeLQodJ/VjiHEgm6cG3fpc5PIcdrwtQQ39Yi/fFZ2fvze1fnSPo7dmyI3dysIss8SGvJUBQxAf0wclIiV5p4qBH4CsKLXZ6Pw2RBR3BNKT1qxse7KQMR8/4xPkQQFkJn2Pfn3JiyFHzzA02r8mK1KWcnGs77eq8OJe3Mr3TwvEg/MdxvCh0o+WnpqQL9eO9k";
    }

}
